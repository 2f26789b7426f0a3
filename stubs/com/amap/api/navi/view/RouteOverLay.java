/*
 * Stand-in for AMap's route line on the map (the map is a renderer; see AMap): it keeps its
 * transparency and whether it is on the map, and draws nothing.
 */
package com.amap.api.navi.view;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.List;

public class RouteOverLay {

    private final AMapNaviPath path;
    private float transparency = 1f;
    private boolean onMap;
    private boolean trafficLine;

    public RouteOverLay(AMap map, AMapNaviPath path, Context context) {
        this.path = path;
    }

    public void setTrafficLine(boolean trafficLine) {
        this.trafficLine = trafficLine;
    }

    public void addToMap() {
        onMap = true;
    }

    public void removeFromMap() {
        onMap = false;
    }

    public void setTransparency(float transparency) {
        this.transparency = transparency;
    }

    /** The two ends of the route's leg number step, or null past the last leg. */
    public List<NaviLatLng> getArrowPoints(int step) {
        List<NaviLatLng> points = path.getCoordList();
        return step + 1 < points.size() ? points.subList(step, step + 2) : null;
    }

    /**
     * Draws nothing in this stub; AMap draws the turn arrow on the map.
     */
    public void drawArrow(List<NaviLatLng> points) {
    }
}
