// Stand-in for the uni-app runtime (DCloud): the app start hook that the runtime calls.
package io.dcloud.feature.uniapp;

import android.app.Application;

/**
 * The runtime's interface also has onSubProcessCreate; this stub lacks it.
 */
public interface UniAppHookProxy {
    void onCreate(Application application);
}
