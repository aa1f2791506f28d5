/*
 * Connects Facebook login to uni-app JavaScript through the shared LoginManager. initFaceBook must
 * run first: it creates a CallbackManager and registers one login callback on it. authLogin then
 * stores the JavaScript callback and starts the login flow with the public_profile read
 * permission. The login screen's result comes back through onActivityResult, which hands it to the
 * CallbackManager. That fires onSuccess, onCancel or onError, and each one sends a single JSON
 * object to the stored JavaScript callback.
 */
package com.elsavel.fb;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.util.Arrays;

public class FaceBookModule extends UniModule {

    private String TAG = "FaceBookModule";
    /**
     * Set only by initFaceBook, and only when the context is an Activity; while it is null,
     * onActivityResult just logs and the login result is dropped.
     */
    private CallbackManager mCallbackManager;

    /**
     * Callback from the latest authLogin call; each call overwrites it, so only the newest caller
     * receives the outcome, and while it is null the outcomes are only logged.
     */
    private UniJSCallback authLoginCallback;


    @UniJSMethod(uiThread = true)
    public void initFaceBook() {
        // Setup needs an Activity host; with any other context this method does nothing and gives
        // no error.
        if (mUniSDKInstance.getContext() instanceof Activity) {
            mCallbackManager = CallbackManager.Factory.create();
            LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    Log.e(TAG, "onSuccess");
                    if (authLoginCallback != null) {
                        JSONObject jsonObject = new JSONObject();
                        // Success payload is {"fbuid": <user id of the returned access token>}.
                        jsonObject.put("fbuid", loginResult.getAccessToken().getUserId());
                        authLoginCallback.invoke(jsonObject);
                    }
                }

                @Override
                public void onCancel() {
                    Log.e(TAG, "onCancel: ");
                    if (authLoginCallback != null) {
                        JSONObject jsonObject = new JSONObject();
                        // Cancel payload is {"cancel": true}, so JavaScript can tell a cancel
                        // apart from an error.
                        jsonObject.put("cancel", true);
                        authLoginCallback.invoke(jsonObject);
                    }
                }

                @Override
                public void onError(FacebookException exception) {
                    Log.e(TAG, "exception: " + exception);
                    if (authLoginCallback != null) {
                        JSONObject jsonObject = new JSONObject();
                        // Error payload is {"error": message}; getMessage can return null, which
                        // is put into the object as is.
                        jsonObject.put("error", exception.getMessage());
                        authLoginCallback.invoke(jsonObject);
                    }
                }
            });
        }
    }

    @UniJSMethod(uiThread = true)
    public void authLogin(UniJSCallback callback){
        if (mUniSDKInstance.getContext() instanceof Activity) {
            authLoginCallback = callback;
            // The cast is guarded by the instanceof check above.
            Activity fromActivity = (Activity) mUniSDKInstance.getContext();
            // Returns at once; the outcome arrives later via onActivityResult and the registered
            // callback, never through this method.
            LoginManager.getInstance().logInWithReadPermissions(fromActivity, Arrays.asList("public_profile"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "Thread.currentThread().getName() = " + Thread.currentThread().getName());
        if (mCallbackManager != null) {
            // Without this forwarding the registered FacebookCallback would never fire.
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.d(TAG, "onActivityResult: mCallbackManager 还没初始化！");
        }
        // Called after forwarding so the base module also sees every result.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
