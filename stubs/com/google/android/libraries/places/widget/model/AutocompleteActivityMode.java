// Stand-in for Google Places (not served): how the search screen is shown.
package com.google.android.libraries.places.widget.model;

/**
 * Only OVERLAY is defined here; the Places enum also has FULLSCREEN.
 */
public enum AutocompleteActivityMode {
    OVERLAY
}
