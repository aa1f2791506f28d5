// Stand-in for Facebook login (a sign-in service, not rebuilt): turns the login screen's result into the registered callback's call.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

/**
 * In the Facebook SDK CallbackManager is an interface; this stub is a plain class holding one
 * callback.
 */
public class CallbackManager {
    private FacebookCallback<LoginResult> mCallback;

    public void registerCallback(FacebookCallback<LoginResult> callback) {
        mCallback = callback;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LoginManager.REQUEST_CODE || mCallback == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            mCallback.onCancel();
        } else if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(LoginManager.EXTRA_USER_ID)) {
            mCallback.onSuccess(new LoginResult(new AccessToken(data.getStringExtra(LoginManager.EXTRA_USER_ID))));
        } else {
            mCallback.onError(new FacebookException(data == null ? "no result" : data.getStringExtra(LoginManager.EXTRA_ERROR)));
        }
        return true;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
