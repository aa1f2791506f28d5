/*
 * Callback through which a map view reports its center point as text.
 */
package com.elsavel.googlemap;

public interface NotifyPoint {
    void notifyCentPoint(String point);
}
