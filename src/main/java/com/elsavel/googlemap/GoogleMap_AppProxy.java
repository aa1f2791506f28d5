/*
 * Reads the key stored under com.google.android.geo.API_KEY in the application's manifest
 * meta-data. It keeps the key in the static MAPKIT_API_KEY for other code to read, and initialises
 * Places with it only when a key was found.
 */
package com.elsavel.googlemap;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.google.android.libraries.places.api.Places;

import io.dcloud.feature.uniapp.UniAppHookProxy;

public class GoogleMap_AppProxy implements UniAppHookProxy {

    private static final String TAG = "GoogleMap_AppProxy";

    public static String MAPKIT_API_KEY;

    @Override
    public void onCreate(Application application) {
        try {
            Bundle metaData = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // getApplicationInfo gives null metaData when the manifest declares no meta-data
            // entries, so the key is set to null rather than throwing.
            MAPKIT_API_KEY = metaData == null ? null : metaData.getString("com.google.android.geo.API_KEY");
        } catch (PackageManager.NameNotFoundException e) {
            // The static field is left untouched on this path, so it keeps whatever value it held
            // before.
            Log.e(TAG, "onCreate: ", e);
        }
        Log.d(TAG, "onCreate: MAPKIT_API_KEY = " + MAPKIT_API_KEY);
        if (MAPKIT_API_KEY != null) {
            Places.initialize(application, MAPKIT_API_KEY);
        }
    }
}
