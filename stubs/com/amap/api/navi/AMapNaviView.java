/*
 * Stand-in for AMap's navigation view (the map is a GL renderer that cannot run on the JVM): a
 * plain layout holding the map's state and the overview flag.
 */
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;

public class AMapNaviView extends FrameLayout {

    private final AMap map = new AMap();
    private AMapNaviViewListener listener;
    private AMapNaviViewOptions options;
    private int naviMode;
    private boolean routeOverview;

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle state) {
    }

    public void onDestroy() {
        listener = null;
    }

    public AMap getMap() {
        return map;
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        this.listener = listener;
    }

    public void setViewOptions(AMapNaviViewOptions options) {
        this.options = options;
    }

    public void setNaviMode(int naviMode) {
        this.naviMode = naviMode;
    }

    public void zoomIn() {
        map.moveCamera(CameraUpdateFactory.zoomBy(1));
    }

    public void zoomOut() {
        map.moveCamera(CameraUpdateFactory.zoomBy(-1));
    }

    /**
     * Only sets the flag here; the SDK's view also moves the camera to show the whole route.
     */
    public void displayOverview() {
        routeOverview = true;
    }

    public void recoverLockMode() {
        routeOverview = false;
    }

    public boolean isRouteOverviewNow() {
        return routeOverview;
    }
}
