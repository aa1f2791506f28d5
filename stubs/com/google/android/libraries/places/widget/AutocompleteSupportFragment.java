// Stand-in for Google Places (not served): a search box with the hint; turns the search screen's result
// into onPlaceSelected (RESULT_OK, the place's EXTRA_LATITUDE/LONGITUDE) or onError (RESULT_ERROR, EXTRA_STATUS).
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.Collections;
import java.util.List;

public class AutocompleteSupportFragment extends Fragment {
    public static final int RESULT_ERROR = 2;
    public static final String EXTRA_LATITUDE = "latitude";
    public static final String EXTRA_LONGITUDE = "longitude";
    public static final String EXTRA_STATUS = "status";
    private List<Place.Field> mPlaceFields = Collections.emptyList();
    private PlaceSelectionListener mListener;
    private CharSequence mHint;
    private EditText mSearchBox;

    public static AutocompleteSupportFragment newInstance() {
        return new AutocompleteSupportFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This stub's view is a bare EditText, whereas the real fragment's view is a search bar
        // layout with an input field inside.
        mSearchBox = new EditText(inflater.getContext());
        mSearchBox.setHint(mHint);
        return mSearchBox;
    }

    public AutocompleteSupportFragment setPlaceFields(List<Place.Field> placeFields) {
        mPlaceFields = placeFields;
        return this;
    }

    public AutocompleteSupportFragment setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        mListener = listener;
        return this;
    }

    public AutocompleteSupportFragment setHint(CharSequence hint) {
        mHint = hint;
        if (mSearchBox != null) {
            mSearchBox.setHint(hint);
        }
        return this;
    }

    /**
     * This stub ignores the mode, which the real fragment uses to open its search screen as an
     * overlay or full screen.
     */
    public AutocompleteSupportFragment setActivityMode(AutocompleteActivityMode mode) {
        return this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 30421 || data == null || mListener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            LatLng latLng = mPlaceFields.contains(Place.Field.LAT_LNG)
                    ? new LatLng(data.getDoubleExtra(EXTRA_LATITUDE, 0), data.getDoubleExtra(EXTRA_LONGITUDE, 0)) : null;
            mListener.onPlaceSelected(new Place(latLng));
        } else if (resultCode == RESULT_ERROR) {
            mListener.onError(data.getParcelableExtra(EXTRA_STATUS));
        }
    }
}
