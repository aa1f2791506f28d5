// Stand-in for the uni-app runtime (DCloud): a callback into the app's JavaScript.
package io.dcloud.feature.uniapp.bridge;

/**
 * The runtime's callback also has invokeAndKeepAlive; this stub lacks it.
 */
public interface UniJSCallback {
    void invoke(Object data);
}
