/*
 * Stand-in for AMap's calculated route (see AMapNavi): straight legs through its points. There is
 * no road data here, so it has no limits, forbidden turns or restriction.
 */
package com.amap.api.navi.model;

import java.util.ArrayList;
import java.util.List;

public class AMapNaviPath {

    private final List<NaviLatLng> coordList;
    private final int allLength;
    private final int allTime;

    public AMapNaviPath(List<NaviLatLng> coordList, int allLength, int allTime) {
        this.coordList = coordList;
        this.allLength = allLength;
        this.allTime = allTime;
    }

    public List<NaviLatLng> getCoordList() {
        return coordList;
    }

    public int getAllLength() {
        return allLength;
    }

    public int getAllTime() {
        return allTime;
    }

    public AMapRestrictionInfo getRestrictionInfo() {
        return new AMapRestrictionInfo();
    }

    public List<AMapNaviLimitInfo> getLimitInfos() {
        return new ArrayList<>();
    }

    public List<AMapNaviForbiddenInfo> getForbiddenInfos() {
        return new ArrayList<>();
    }
}
