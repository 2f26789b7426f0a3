/*
 * Stand-in for AMap's lane information (see AMapNavi): the lanes ahead and which are recommended.
 */
package com.amap.api.navi.model;

public class AMapLaneInfo {

    private final boolean[] recommended;

    public AMapLaneInfo(boolean[] recommended) {
        this.recommended = recommended;
    }

    public int getLaneCount() {
        return recommended.length;
    }

    public boolean isRecommended(int lane) {
        return recommended[lane];
    }
}
