// Stand-in for the Google map renderer (Play services, not on these machines): animateCamera moves
// the camera, then calls the change and idle listeners; my-location is the device's last known fix.
package com.google.android.gms.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {
    private final Context mContext;
    private final UiSettings mUiSettings = new UiSettings();
    private CameraPosition mCameraPosition = new CameraPosition(new LatLng(0, 0));
    private OnCameraChangeListener mChangeListener;
    private OnCameraIdleListener mIdleListener;
    private boolean mMyLocationEnabled;

    GoogleMap(Context context) {
        mContext = context;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mChangeListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        mIdleListener = listener;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return mMyLocationEnabled;
    }

    /**
     * This stub returns the network provider's last known location, or null while the layer is
     * off.
     */
    public Location getMyLocation() {
        if (!mMyLocationEnabled) {
            return null;
        }
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        return manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }

    public boolean setMapStyle(MapStyleOptions style) {
        return style != null;
    }

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    /**
     * Unlike the real map, which animates over time, this stub jumps at once and calls the change
     * and idle listeners synchronously.
     */
    public void animateCamera(CameraUpdate update) {
        mCameraPosition = new CameraPosition(update.mTarget);
        if (mChangeListener != null) {
            mChangeListener.onCameraChange(mCameraPosition);
        }
        if (mIdleListener != null) {
            mIdleListener.onCameraIdle();
        }
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(options.getPosition());
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }
}
