/*
 * Stand-in for AMap's traffic restriction on a route (see AMapNavi); there is no restriction
 * data here, so the title is empty.
 */
package com.amap.api.navi.model;

public class AMapRestrictionInfo {

    public String getRestrictionTitle() {
        return "";
    }
}
