/*
 * Stand-in for AMap's camera change (see AMap): the parts it sets, null for those it keeps, and a zoom step.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdate {

    private final LatLng target;
    private final Float zoom;
    private final float zoomBy;
    private final Float tilt;

    CameraUpdate(LatLng target, Float zoom, float zoomBy, Float tilt) {
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
        this.tilt = tilt;
    }

    void applyTo(AMap map) {
        if (target != null) {
            map.target = target;
        }
        if (zoom != null) {
            map.zoom = zoom;
        }
        // This stub never clamps zoom, unlike AMap.
        map.zoom += zoomBy;
        if (tilt != null) {
            map.tilt = tilt;
        }
    }
}
