/*
 * Checks that GoogleMap_AppProxy takes its key only from the manifest meta-data. With none the key
 * is null. After meta-data is written into Robolectric's package info, the key is read back and
 * Places reports itself initialised.
 */
package com.elsavel.googlemap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.google.android.libraries.places.api.Places;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GoogleMap_AppProxyTest {

    @Test
    public void keyComesFromTheManifestMetaData() {
        Application app = RuntimeEnvironment.getApplication();
        new GoogleMap_AppProxy().onCreate(app);
        // onCreate assigns the lookup result even when it is null, so a key left in the static
        // field by another test cannot pass this check.
        assertNull(GoogleMap_AppProxy.MAPKIT_API_KEY);
        Bundle metaData = new Bundle();
        metaData.putString("com.google.android.geo.API_KEY", "key-of-the-app");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        new GoogleMap_AppProxy().onCreate(app);
        assertEquals("key-of-the-app", GoogleMap_AppProxy.MAPKIT_API_KEY);
        assertTrue(Places.isInitialized());
    }
}
