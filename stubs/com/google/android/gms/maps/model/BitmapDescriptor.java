// Stand-in for the Google map renderer (Play services): a marker's image, by its drawable resource.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
}
