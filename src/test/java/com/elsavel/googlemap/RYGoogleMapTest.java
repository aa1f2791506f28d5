/*
 * Robolectric tests of the RYGoogleMap component and its RYGoogleMapContainer host view. start
 * builds a FragmentActivity, optionally grants fine location first, and records every fired event
 * as "type params". The main looper must be idled before SupportMapFragment's posted map-ready
 * callback runs, so most tests call idle right after start. Camera, marker and search results are
 * read back from the container's map and marker fields. Events produced off the main thread are
 * polled by awaitEvent.
 */
package com.elsavel.googlemap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;

import io.dcloud.feature.uniapp.UniSDKInstance;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowGeocoder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class RYGoogleMapTest {
    /**
     * awaitEvent reads this list while events can still be added from other threads, hence a
     * copy-on-write list.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private FragmentActivity activity;
    private RYGoogleMap component;
    private RYGoogleMapContainer container;

    private void start(boolean granted) {
        if (granted) {
            // Granted on the application before the activity and component are built; start(false)
            // leaves the permission refused.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        component = new RYGoogleMap(new UniSDKInstance(activity) {
            @Override
            public void fireEvent(String type, java.util.Map<String, Object> params) {
                events.add(type + " " + params);
            }
        }, null, null);
        // The host view becomes the activity's content, so its fragments get views and the map
        // fragment can hand over its map.
        container = component.getHostView();
        activity.setContentView(container);
    }

    private static JSONObject point(double latitude, double longitude) {
        return new JSONObject().fluentPut("latitude", latitude).fluentPut("longitude", longitude);
    }

    private static void idle() {
        // Runs the tasks posted to the paused main looper, such as the map-ready callback.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertCamera(double latitude, double longitude) {
        LatLng target = container.map.getCameraPosition().target;
        // A delta of 0 demands the exact requested coordinates.
        assertEquals(latitude, target.latitude, 0);
        assertEquals(longitude, target.longitude, 0);
    }

    private void simulateDevice(double latitude, double longitude) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Robolectric's simulateLocation notifies registered listeners and records the location as
        // last known; idle then runs the queued callbacks.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        idle();
    }

    private void awaitEvent(String expected) throws InterruptedException {
        // Polls up to 50 times at 100 ms, about 5 seconds, then asserts, printing all events if
        // the one expected is missing.
        for (int i = 0; i < 50 && !events.contains(expected); i++) {
            Thread.sleep(100);
        }
        assertTrue(events.toString(), events.contains(expected));
    }

    @Test
    public void mapViewIsReadyAndAppliesWhatWasAskedBefore() {
        start(true);
        // Asked before idle, while the map is not ready; the camera check below shows the request
        // was kept and applied once the map arrived.
        component.requstLocation(point(1.5, 2.5), null);
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.mapviewConer) instanceof SupportMapFragment);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.autocomplete_support_fragment) instanceof AutocompleteSupportFragment);
        // The container turns the my-location layer on but hides its button.
        assertTrue(!container.map.getUiSettings().isMyLocationButtonEnabled() && container.map.isMyLocationEnabled());
        assertCamera(1.5, 2.5);
    }

    @Test
    public void requstLocationGoesToTheDeviceOnce() {
        start(true);
        idle();
        // With gotoMyLocation the given point is not the target; the camera waits for the device
        // location instead.
        component.requstLocation(point(1.5, 2.5).fluentPut("gotoMyLocation", true), null);
        simulateDevice(5.5, 6.5);
        assertCamera(5.5, 6.5);
        // A second device reading no longer moves the camera, so the location update is taken only
        // once per request.
        simulateDevice(7.5, 8.5);
        assertCamera(5.5, 6.5);
        // Asking again moves the camera at once, with no new reading, to the latest known device
        // location 7.5, 8.5.
        component.requstLocation(point(1.5, 2.5).fluentPut("gotoMyLocation", true), null);
        assertCamera(7.5, 8.5);
    }

    @Test
    public void destLocationAddsTheMarker() {
        start(true);
        idle();
        component.destLocation(point(3.5, 4.5), null);
        // The marker sits on the destination and the camera is centred on it.
        assertEquals(3.5, container.marker.getPosition().latitude, 0);
        assertCamera(3.5, 4.5);
    }

    @Test
    public void setHintShowsInTheSearchBox() {
        start(true);
        idle();
        component.setHint(new JSONObject().fluentPut("hint", "找地方"), null);
        // The search fragment's view is itself the EditText that shows the hint.
        EditText searchBox = (EditText) activity.getSupportFragmentManager()
                .findFragmentById(R.id.autocomplete_support_fragment).getView();
        assertEquals("找地方", searchBox.getHint().toString());
    }

    @Test
    public void chosenPlaceMovesTheCamera() {
        start(true);
        idle();
        // The picked place's coordinates travel in AutocompleteSupportFragment's extras; the
        // assertion shows they reach the camera.
        component.onActivityResult(1, Activity.RESULT_OK, new Intent()
                .putExtra(AutocompleteSupportFragment.EXTRA_LATITUDE, 9.5)
                .putExtra(AutocompleteSupportFragment.EXTRA_LONGITUDE, 10.5));
        assertCamera(9.5, 10.5);
    }

    @Test
    public void cameraIdleFiresTheCentrePointAndGeocoderItsAddress() throws InterruptedException {
        start(true);
        idle();
        component.requstLocation(point(1.5, 2.5), null);
        // The first notifyCentPoint carries the camera target and is already fired when
        // requstLocation returns. The address event follows later, with an empty list because
        // Robolectric's Geocoder finds no addresses unless told to.
        assertTrue(events.contains("notifyCentPoint {detail={centPoint={\"latitude\":1.5,\"longitude\":2.5}}}"));
        awaitEvent("notifyCentPoint {detail={centPoint=[]}}");
    }

    @Test
    public void centreAddressComesFromTheGeocodeApiWithoutGeocoder() throws InterruptedException {
        // With Geocoder reported absent, the centre address must come from the HTTP geocode
        // request instead.
        ShadowGeocoder.setIsPresent(false);
        GoogleMap_AppProxy.MAPKIT_API_KEY = "test-key";
        start(true);
        idle();
        // The interceptor answers every request locally with JSON whose address echoes the latlng
        // and key query parameters. The expected event therefore proves the request carried
        // "1.5,2.5" and the key set above.
        container.okHttpClient = new OkHttpClient.Builder().addInterceptor(chain -> new Response.Builder()
                .request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.get("application/json"), "{\"address\":\""
                        + chain.request().url().queryParameter("latlng") + " " + chain.request().url().queryParameter("key") + "\"}"))
                .build()).build();
        component.requstLocation(point(1.5, 2.5), null);
        awaitEvent("notifyCentPoint {detail={centPoint={\"address\":\"1.5,2.5 test-key\"}}}");
    }

    @Test
    public void lifecycleReachesTheContainer() {
        start(true);
        idle();
        // Runs the lifecycle and result hooks in a host-like order, with empty permission arrays
        // and null back-press arguments; the test passes as long as none throws.
        component.onActivityCreate();
        component.onActivityStart();
        component.onActivityResume();
        component.onStart();
        component.onResume();
        component.onPause();
        component.onStop();
        component.onBackPress(null, null);
        component.onRequestPermissionsResult(1, new String[0], new int[0]);
        component.onActivityPause();
        component.onActivityStop();
        component.onActivityBack();
        component.onActivityDestroy();
        component.destroy();
    }

    @Test
    public void refusedPermissionAndPlaceErrorAreReported() {
        start(false);
        idle();
        // Without the permission, asking for the device location shows a toast asking the user to
        // grant it.
        component.requstLocation(point(1.5, 2.5).fluentPut("gotoMyLocation", true), null);
        assertEquals("请授权位置权限", ShadowToast.getTextOfLatestToast());
        // An error result carries a Status whose message must show up in the container's log.
        component.onActivityResult(1, AutocompleteSupportFragment.RESULT_ERROR, new Intent()
                .putExtra(AutocompleteSupportFragment.EXTRA_STATUS, new Status(8, "search failed")));
        assertTrue(ShadowLog.getLogsForTag("RYGoogleMapContainer").stream().anyMatch(log -> log.msg.contains("search failed")));
    }
}
