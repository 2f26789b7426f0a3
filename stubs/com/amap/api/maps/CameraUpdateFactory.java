/*
 * Stand-in for AMap's camera change factory (see AMap).
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdateFactory {

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(target, zoom, 0, null);
    }

    public static CameraUpdate changeTilt(float tilt) {
        return new CameraUpdate(null, null, 0, tilt);
    }

    /** Zoom one or more levels up (positive) or down (negative). */
    public static CameraUpdate zoomBy(float levels) {
        return new CameraUpdate(null, null, levels, null);
    }
}
