// Stand-in for the uni-app runtime (DCloud, not on any registry): a page instance, its context and where fired events go.
package io.dcloud.feature.uniapp;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class UniSDKInstance {
    private final Context mContext;

    public UniSDKInstance(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void fireEvent(String type, Map<String, Object> params) {
        // Only logs here; nothing reaches the page's JavaScript.
        Log.d("UniSDKInstance", "fireEvent: " + type + " " + params);
    }
}
