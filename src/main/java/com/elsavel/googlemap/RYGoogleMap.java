/*
 * Provides a uni-app component whose host view is an RYGoogleMapContainer. initComponentHostView
 * creates the container and registers this component as its NotifyPoint, so center-point reports
 * come back through notifyCentPoint and go to JavaScript as a "notifyCentPoint" event. The
 * JavaScript-callable methods read coordinates or a hint from the options object and pass them to
 * the container. Activity lifecycle, activity-result and permission-result callbacks are forwarded
 * to the container as well. Apart from onRequestPermissionsResult, every call goes through
 * getHostView with no null check, so the container must already exist.
 */
package com.elsavel.googlemap;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;
import io.dcloud.feature.uniapp.ui.component.AbsVContainer;
import io.dcloud.feature.uniapp.ui.component.UniComponent;

import java.util.HashMap;
import java.util.Map;

public class RYGoogleMap extends UniComponent<RYGoogleMapContainer>  implements NotifyPoint {

    private static final String TAG = "RYGoogleMap";

    /**
     * The same object that getHostView returns; it is kept so onRequestPermissionsResult can
     * null-check it before use.
     */
    private RYGoogleMapContainer containerView;


    public RYGoogleMap(UniSDKInstance instance, AbsVContainer parent, AbsComponentData basicComponentData) {
        super(instance, parent, basicComponentData);



        Log.d(TAG, "RYGoogleMap() called with: instance = [" + instance + "], parent = [" + parent + "], componentData = [" + basicComponentData + "]");
    }

    @Override
    protected RYGoogleMapContainer initComponentHostView(Context context) {
        Log.d(TAG, "initComponentHostView() called with: context = [" + context + "]");
        this.containerView = new RYGoogleMapContainer(context);
        // Without this registration notifyCentPoint would never be called and no event would reach
        // JavaScript.
        this.containerView.setNotifyPoint(this);
        return containerView;
    }


    @UniJSMethod(uiThread = true)
    public void requstLocation(JSONObject options, UniJSCallback callback) {
        Log.d(TAG , "requstLocation() called");
        // fastjson's getDoubleValue and getBooleanValue return 0 and false for missing keys, so an
        // empty options object becomes enableMyLocation(0.0, 0.0, false).
        double latitude = options.getDoubleValue("latitude");
        double longitude = options.getDoubleValue("longitude");
        boolean gotoMyLocation = options.getBooleanValue("gotoMyLocation");
        getHostView().enableMyLocation(latitude,longitude,gotoMyLocation);
    }

    @UniJSMethod(uiThread = true)
    public void destLocation(JSONObject options, UniJSCallback callback) {
        Log.d(TAG , "requstLocation() called");
        // A missing latitude or longitude becomes 0.0 here, as in requstLocation.
        double latitude = options.getDoubleValue("latitude");
        double longitude = options.getDoubleValue("longitude");
        getHostView().destLocation(latitude,longitude);
    }

    @UniJSMethod(uiThread = true)
    public void setHint(JSONObject options, UniJSCallback callback) {
        Log.d(TAG , "requstLocation() called");
        // getString returns null for a missing key, and the null is passed to the container
        // unchanged.
        String hint = options.getString("hint");
        getHostView().setHint(hint);
    }

    @UniJSMethod(uiThread = true)
    public void onBackPress(JSONObject options, UniJSCallback callback) {
        Log.d(TAG , "onBackPress() called");
    }

    /**
     * The page can drive the map's lifecycle directly through these four methods, besides the
     * activity callbacks further down that make the same calls.
     */
    @UniJSMethod(uiThread = true)
    public void onResume() {
        Log.d(TAG , "onResume() called");
        getHostView().onResume();
    }

    @UniJSMethod(uiThread = true)
    public void onPause() {
        Log.d(TAG , "onPause() called");
        getHostView().onPause();
    }

    @UniJSMethod(uiThread = true)
    public void onStart() {
        Log.d(TAG , "onStart() called");
        getHostView().onStart();
    }

    @UniJSMethod(uiThread = true)
    public void onStop() {
        Log.d(TAG , "onStop() called");
        getHostView().onStop();
    }
    @Override
    public void notifyCentPoint(String point) {
        Log.d(TAG , "notifyCentPoint() called");

        // The resulting event data has the shape {"detail": {"centPoint": point}}; a report of "p"
        // arrives as detail.centPoint = "p".
        Map<String, Object> params = new HashMap<>();


        Map<String, Object> detail = new HashMap<>();
        detail.put("centPoint", point);
        params.put("detail", detail);

        fireEvent("notifyCentPoint", params);

    }

    @Override
    public void onActivityCreate() {
        // The base class runs first, then the container gets onCreate.
        super.onActivityCreate();
        Log.d(TAG, "onActivityCreate() called");
        getHostView().onCreate();
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        Log.d(TAG, "onActivityResume() called");
        getHostView().onResume();
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();
        Log.d(TAG, "onActivityPause() called");
        getHostView().onPause();
    }

    @Override
    public void onActivityStart() {
        super.onActivityStart();
        Log.d(TAG, "onActivityStart() called");
        getHostView().onStart();
    }

    @Override
    public void onActivityStop() {
        // Only logs and defers to the base class; the container is not sent onStop from here, only
        // through the JavaScript onStop method.
        Log.d(TAG, "onActivityStop() called");
        super.onActivityStop();
    }

    @Override
    public void onActivityDestroy() {
        Log.d(TAG, "onActivityDestroy() called");
        // The container is destroyed before the base class handles the activity's destruction.
        getHostView().onDestroy();
        super.onActivityDestroy();
    }

    @Override
    public boolean onActivityBack() {
        Log.d(TAG, "onActivityBack() called");
        return super.onActivityBack();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The container sees the result before the base class does.
        getHostView().onActivityResult(requestCode,resultCode,data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Skipped if initComponentHostView has not yet created the container.
        if (containerView != null) {
            containerView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void destroy() {
        Log.d(TAG, "destroy() called");
        // Any exception from the container's onDestroy is logged and not rethrown, so destroy
        // completes either way.
        try{
            getHostView().onDestroy();
        } catch (Exception e) {
            Log.e(TAG, "destroy: ", e);
        }
    }
}
