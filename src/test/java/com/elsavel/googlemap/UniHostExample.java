/*
 * Runs the plugin the way a host app would, in one Robolectric test, with no assertions. The
 * manifest key is injected and GoogleMap_AppProxy started, then location permission is granted.
 * FaceBookModule and RYGoogleMap then share one UniSDKInstance on a FragmentActivity. Order
 * matters: the proxy must run after the meta-data is written. The map view must also be in the
 * activity before the looper is idled, so that calls made before the map is ready are applied once
 * it is delivered.
 */
package com.elsavel.googlemap;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.elsavel.fb.FaceBookModule;
import com.facebook.login.LoginManager;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;

import io.dcloud.feature.uniapp.UniSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

/** The start: plays the uni-app runtime's part under Robolectric and prints the callbacks and fired events. */
@RunWith(RobolectricTestRunner.class)
public class UniHostExample {

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putString("com.google.android.geo.API_KEY", "sample-key-from-the-app-manifest");
        // Writes the meta-data straight into Robolectric's package info, where onCreate's
        // getApplicationInfo lookup finds it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        new GoogleMap_AppProxy().onCreate(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UniSDKInstance instance = new UniSDKInstance(activity) {
            @Override
            public void fireEvent(String type, Map<String, Object> params) {
                System.out.println("event " + type + ": " + params);
            }
        };

        FaceBookModule faceBook = new FaceBookModule();
        faceBook.mUniSDKInstance = instance;
        faceBook.initFaceBook();
        faceBook.authLogin(data -> System.out.println("authLogin callback: " + data));
        // Takes the login request the module started and answers it as a successful login with a
        // sample user id.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        faceBook.onActivityResult(login.requestCode, Activity.RESULT_OK,
                new Intent().putExtra(LoginManager.EXTRA_USER_ID, "10000123456789"));

        RYGoogleMap map = new RYGoogleMap(instance, null, null);
        activity.setContentView(map.getHostView());
        map.onActivityCreate();
        // destLocation and setHint come before the looper is idled; the idle below delivers the
        // map so the queued destination takes effect.
        map.destLocation(point(22.5431, 114.0579), null);
        map.setHint(new JSONObject().fluentPut("hint", "搜索目的地"), null);
        shadowOf(Looper.getMainLooper()).idle();

        // With gotoMyLocation the camera follows the simulated device location below rather than
        // this point.
        JSONObject options = point(22.54, 114.05).fluentPut("gotoMyLocation", true);
        map.requstLocation(options, null);
        Location device = new Location(LocationManager.NETWORK_PROVIDER);
        device.setLatitude(22.5333);
        device.setLongitude(114.0333);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(device);
        shadowOf(Looper.getMainLooper()).idle();

        // 30421 is the request code AutocompleteSupportFragment accepts; the result picks a place
        // at 22.5186, 113.9431.
        map.onActivityResult(30421, Activity.RESULT_OK, new Intent()
                .putExtra(AutocompleteSupportFragment.EXTRA_LATITUDE, 22.5186)
                .putExtra(AutocompleteSupportFragment.EXTRA_LONGITUDE, 113.9431));
        map.onResume();
        map.onPause();
        map.onBackPress(null, null);
        map.onActivityDestroy();
        map.destroy();
        new TestModule().openDriving(new JSONObject(), null);
    }

    private static JSONObject point(double latitude, double longitude) {
        return new JSONObject().fluentPut("latitude", latitude).fluentPut("longitude", longitude);
    }
}
