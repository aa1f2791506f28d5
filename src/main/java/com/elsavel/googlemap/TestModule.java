/*
 * Declares a uni-app module whose only behaviour is logging the current thread's name when an
 * activity result arrives; its script-exposed method does nothing.
 */
package com.elsavel.googlemap;

import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

@Deprecated
public class TestModule extends UniModule {

    String TAG = "TestModule";

    public static int REQUEST_CODE = 1000;
    public static int REQUEST_CODE_VIDEO_RECORD = 1001;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "Thread.currentThread().getName() = " + Thread.currentThread().getName());
    }

    /**
     * uiThread = true has the uni-app bridge call this on the UI thread; the callback is never
     * invoked.
     */
    @UniJSMethod(uiThread = true)
    public void openDriving(final JSONObject options, UniJSCallback callback) {
    }
}
