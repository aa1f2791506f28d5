// Stand-in for Facebook login (a sign-in service, not rebuilt): starts the login screen for a result.
// That screen answers with the signed-in user's id in EXTRA_USER_ID, or with EXTRA_ERROR.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    /**
     * The Facebook SDK uses its own login request code, not 7001.
     */
    public static final int REQUEST_CODE = 7001;
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_ERROR = "error";
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(callback);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN).putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
