/*
 * Hosts a Google map and a Places autocomplete search box inside a FrameLayout, and reports the
 * map centre to a NotifyPoint listener as JSON strings. Camera moves feed a PublishSubject that is
 * throttled to one value per 300 ms. Each throttled value is reverse-geocoded with Android's
 * Geocoder, falling back to an HTTP geocode request made through OkHttp. The map arrives
 * asynchronously in onMapReady, and until then map is null. Coordinates passed earlier to
 * enableMyLocation or destLocation are stored in fields, and onMapReady applies them once location
 * permission is granted.
 */
package com.elsavel.googlemap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.GsonUtils;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.subjects.PublishSubject;

public class RYGoogleMapContainer extends FrameLayout
        implements OnMapReadyCallback,
        GoogleMap.OnCameraChangeListener,
        GoogleMap.OnCameraIdleListener,
        PlaceSelectionListener {
    private static final String TAG = "RYGoogleMapContainer";
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;

    public RYGoogleMapContainer(Context context) {
        super(context);
        subject = PublishSubject.create();
        Subscriber<LatLng> subscriber = new Subscriber<LatLng>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(LatLng latLng) {
                // throttleLast without a scheduler emits on RxJava's computation scheduler, so
                // this blocking lookup runs off the UI thread.
                Geocoder coder = new Geocoder(getContext());
                if (Geocoder.isPresent()) {
                    try {
                        // Asks for up to 10 addresses, and the whole list is serialised as-is for
                        // the listener.
                        List<Address> results = coder.getFromLocation(latLng.latitude, latLng.longitude, 10);
                        String json = GsonUtils.toJson(results);
                        Log.d(TAG, "onNext: " + json);
                        if (mNotifyPoint != null) {
                            mNotifyPoint.notifyCentPoint(json);
                        }
                        // Returning here skips the HTTP request whenever the local Geocoder
                        // answers without throwing. Only an IOException, or a device without a
                        // Geocoder, reaches the web request below.
                        return;
                    } catch (IOException e) {
                        Log.e(TAG, "onNext: ", e);
                    }
                }

                // The fallback query asks for Chinese-language, rooftop-precision street
                // addresses. The service's raw response body goes to the listener unparsed, so it
                // has a different JSON shape from the Geocoder list above.
                String url = "https://maps.googleapis.com/maps/api/geocode/json?latlng="
                        + latLng.latitude + "," + latLng.longitude
                        + "&language=zh-CN&location_type=ROOFTOP&result_type=street_address&sensor=false&key="
                        + GoogleMap_AppProxy.MAPKIT_API_KEY;
                Request request = new Request.Builder().get().url(url).build();
                // enqueue runs asynchronously, so notifyCentPoint is called on OkHttp's callback
                // thread, not the UI thread.
                okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A failed request is only logged, and the listener hears nothing for that
                        // camera position.
                        Log.d(TAG, "onFailure() called with: call = [" + call + "], e = [" + e + "]");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        Log.d(TAG, "onResponse() called with: call = [" + call + "], response = [" + response.code() + "]");
                        ResponseBody body = response.body();
                        if (body != null) {
                            // string() reads and consumes the whole body, so it can be read only
                            // once.
                            String json = body.string();
                            Log.d(TAG, "onResponse: " + json);
                            Log.d(TAG, "onCameraPositionChanged target = "+ json);
                            if (mNotifyPoint != null) {
                                mNotifyPoint.notifyCentPoint(json);
                            }
                        }
                    }
                });
            }
        };
        // Keeps only the latest target in each 300 ms window. For example, events at 0, 100 and
        // 250 ms yield just the 250 ms position.
        subject.throttleLast(300, TimeUnit.MILLISECONDS).subscribe(subscriber);

        // Built before initViews requests the map, so the client exists before any camera event
        // can reach the subscriber that uses it.
        okHttpClient = new OkHttpClient.Builder()
                .callTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();

        initViews();
    }

    /**
     * Applied to the search box in initViews; setHint changes it later.
     */
    private String hint = "搜索位置";
    private SupportMapFragment mapView;
    private AutocompleteSupportFragment autocompleteSupportFragment;
    /**
     * Null until onMapReady runs, so every use outside the map callbacks needs a null check.
     */
    public GoogleMap map;
    private FragmentActivity fragmentActivity;
    PublishSubject<LatLng> subject;
    OkHttpClient okHttpClient;

    protected void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_yandex_map, this);
        // The cast needs the view's context to be a FragmentActivity, or it throws
        // ClassCastException.
        fragmentActivity = (FragmentActivity) getContext();
        mapView = SupportMapFragment.newInstance();
        // The fragment goes into the mapviewConer container of the inflated layout.
        // commitAllowingStateLoss lets the commit go ahead even after the activity has saved its
        // state.
        fragmentActivity.getSupportFragmentManager()
                .beginTransaction()
                .add(mapView, "mapView")
                .replace(R.id.mapviewConer, mapView)
                .show(mapView)
                .commitAllowingStateLoss();
        // onMapReady is called once the map is available.
        mapView.getMapAsync(this);

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(getContext());
        // Asks for balanced-power fixes every 10 s, but accepts them as often as every 5 s.
        locationRequest = new LocationRequest()
                .setInterval(10000)
                .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                .setFastestInterval(5000);
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                Log.d(TAG, "onLocationResult() called with: locationResult = [" + locationResult + "]");
                super.onLocationResult(locationResult);
                // Returning on null means the last location is only read from a real result.
                if (locationResult == null) {
                    return;
                }
                LatLng currentLatLng = new LatLng(locationResult.getLastLocation().getLatitude(), locationResult.getLastLocation().getLongitude());
                // handleLocation stops updates after this first fix, so each requstLocation call
                // gives a single camera move.
                handleLocation(currentLatLng);
            }
        };

        autocompleteSupportFragment = AutocompleteSupportFragment.newInstance();
        if (autocompleteSupportFragment != null) {
            fragmentActivity.getSupportFragmentManager()
                    .beginTransaction()
                    .add(autocompleteSupportFragment, "autocompleteSupportFragment")
                    .replace(R.id.autocomplete_support_fragment, autocompleteSupportFragment)
                    .show(autocompleteSupportFragment)
                    .commitAllowingStateLoss();
            // Every Place field is requested, so the selected Place carries whatever data the
            // service returns, including its LatLng.
            List<Place.Field> placeFields = Arrays.asList(Place.Field.values());
            autocompleteSupportFragment
                    .setPlaceFields(placeFields)
                    .setOnPlaceSelectedListener(this)
                    .setHint(hint)
                    .setActivityMode(AutocompleteActivityMode.OVERLAY);
        }
    }

    private PlaceSelectionListener getPlaceSelectionListener() {
        return new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {
                Log.d(TAG, "onPlaceSelected() called with: place = [" + place + "]");
            }

            @Override
            public void onError(Status status) {
                Log.d(TAG, "onError() called with: status = [" + status + "]");
            }
        };
    }

    /**
     * Zoom 15 is used for every camera move in this class.
     */
    private void animateCamera(LatLng latLng) {
        map.animateCamera(CameraUpdateFactory
                .newLatLngZoom(latLng, 15f));
    }

    private void handleLocation(LatLng target) {
        map.animateCamera(CameraUpdateFactory
                .newLatLngZoom(target, 15f));
        stopLocationUpdates();
    }

    private void stopLocationUpdates() {
        fusedLocationClient.removeLocationUpdates(locationCallback);
    }

    public void onCreate() {
    }


    public void onResume() {
        Log.d(TAG, "onResume()");
        // 在 activity 执行 onResume 时执行 mapView.onResume ()，实现地图生命周期管理
        if (mapView != null) {
            mapView.onResume();
        }
    }

    public void onPause() {
        Log.d(TAG, "onPause");
    }

    public void onStart() {
        Log.d(TAG, "onStart");
    }

    public void onStop() {
        Log.d(TAG, "onStop");
    }

    public void onDestroy() {
        Log.d(TAG, "onDestroy");
    }

    /**
     * Registers this view for camera events, then asks for fine-location permission. After
     * permission is granted, it replays coordinates stored before the map was ready.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        map.setOnCameraChangeListener(this);
        map.setOnCameraIdleListener(this);
        permission(new Callback() {
            @Override
            public void run() {
                if (map != null) {
                    map.setMyLocationEnabled(true);
                    // A stored value of 0 counts as unset, so the point (0, 0) is never replayed.
                    // Latitude 0 with longitude 10 still counts.
                    if (mLatitude != 0 || mLongitude != 0) {
                        animateMyLocation(mLatitude, mLongitude, mGotoMyLocation);
                    }
                    if (mDestLatitude != 0 || mDestLongitude != 0)
                        destLocation(mDestLatitude, mDestLongitude);
                }
            }
        });
        // The grayscale style is applied right away, whether or not permission is granted.
        MapStyleOptions style = MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.mapstyle_grayscale);
        map.setMapStyle(style);
    }

    /**
     * Moves first to the given coordinate. If gotoMyLocation is set, it then moves to the map's
     * own location dot, or starts location updates when no dot location is known yet.
     */
    private void animateMyLocation(double latitude, double longitude, boolean gotoMyLocation) {
        LatLng latLng = new LatLng(latitude, longitude);
        animateCamera(latLng);
        if (gotoMyLocation) {
            Location location = map.getMyLocation();
            Log.d(TAG, "获取地图上的自己的位置: " + location);
            if (location != null) {
                animateCamera(new LatLng(location.getLatitude(), location.getLongitude()));
            } else {
                requstLocation();
            }
        }
    }

    public void setHint(String hint) {
        this.hint = hint;
        if (autocompleteSupportFragment != null) {
            autocompleteSupportFragment.setHint(hint);
        }
    }

    /**
     * Stored so onMapReady can apply a request made before the map existed.
     */
    double mLatitude, mLongitude;
    boolean mGotoMyLocation;

    /**
     * If the map is already ready, the camera moves once permission is granted. If it is not
     * ready, onMapReady replays these stored values instead.
     */
    public void enableMyLocation(double latitude, double longitude, boolean gotoMyLocation) {
        this.mLatitude = latitude;
        this.mLongitude = longitude;
        this.mGotoMyLocation = gotoMyLocation;
        permission(new Callback() {
            @Override
            public void run() {
                if (map != null) {
                    animateMyLocation(latitude, longitude, gotoMyLocation);
                }
            }
        });
    }

    /**
     * Requests only ACCESS_FINE_LOCATION. The callback runs only when everything asked for is
     * granted. A permanent denial shows a toast, and an ordinary denial does nothing.
     */
    private void permission(Callback callback) {
        XXPermissions.with((Activity) getContext())
                .permission(
                        Permission.ACCESS_FINE_LOCATION
                )
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            callback.run();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            Toast.makeText(getContext(), "请授权位置权限", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Holds the single destination marker.
     */
    Marker marker;
    double mDestLatitude, mDestLongitude;

    public void destLocation(double latitude, double longitude) {
        mDestLatitude = latitude;
        mDestLongitude = longitude;
        // Once a marker exists, later calls only overwrite the stored coordinates and do not move
        // the marker or camera.
        if (map != null && marker == null) {
            LatLng target = new LatLng(latitude, longitude);
            marker = map
                    .addMarker(new MarkerOptions()
                            .position(target)
                            .icon(BitmapDescriptorFactory
                                    .fromResource(R.drawable.icon_maker)));
            animateCamera(target);
        }
    }

    private LocationRequest locationRequest;
    private LocationCallback locationCallback;
    private FusedLocationProviderClient fusedLocationClient;

    private void requstLocation() {
        if (fusedLocationClient != null) {
            // Looper.myLooper() delivers the results on the calling thread's looper.
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        Log.d(TAG, "onCameraChange() called with: cameraPosition = [" + cameraPosition + "]");
        // Every camera change goes into the throttled subject, so geocoding happens at most once
        // per 300 ms window.
        subject.onNext(cameraPosition.target);
    }

    @Override
    public void onCameraIdle() {
        // Unlike onCameraChange, this sends the plain serialised LatLng directly, with no
        // throttling or geocoding. The listener therefore gets this shape alongside the geocode
        // results.
        LatLng target = map.getCameraPosition().target;
        Log.d(TAG, "onCameraIdle: " + target.toString());
        String json = GsonUtils.toJson(target);
        Log.d(TAG, "onCameraPositionChanged target = "+ json);
        if (mNotifyPoint != null) {
            mNotifyPoint.notifyCentPoint(json);
        }
    }

    @Override
    public void onError(Status status) {
        Log.d(TAG, "onError() called with: status = [" + status + "]");
    }

    @Override
    public void onPlaceSelected(Place place) {
        Log.d(TAG, "onPlaceSelected() called with: place = [" + place + "]");
        // Centring on the chosen place also fires the camera listeners, which report the new
        // centre.
        if (map != null) {
            LatLng latLng = place.getLatLng();
            if (latLng != null)
                map.animateCamera(CameraUpdateFactory
                        .newLatLngZoom(latLng, 15f));
        }
    }

    /**
     * The incoming requestCode is ignored, and every result is handed to the autocomplete
     * fragment.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (autocompleteSupportFragment != null) {
            // Forwarded with the request code the autocomplete fragment expects
            autocompleteSupportFragment.onActivityResult(30421, resultCode, data);
        }
    }

    private NotifyPoint mNotifyPoint;

    public void setNotifyPoint(NotifyPoint mNotifyPoint) {
        this.mNotifyPoint = mNotifyPoint;
    }

    /**
     * Work to run after permission is granted.
     */
    interface Callback {
        void run();
    }

}
