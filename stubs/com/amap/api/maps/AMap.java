/*
 * Stand-in for AMap's map (a GL renderer that cannot run on the JVM): it keeps the camera that
 * moveCamera sets and draws nothing.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class AMap {

    LatLng target;
    float zoom = 10;
    float tilt;
    private boolean buildings;

    public void moveCamera(CameraUpdate update) {
        update.applyTo(this);
    }

    public void showBuildings(boolean show) {
        buildings = show;
    }
}
