/*
 * Stand-in for AMap's limit on a route (see AMapNavi): 81 height, 82 width.
 */
package com.amap.api.navi.model;

public class AMapNaviLimitInfo {
    public int type;
}
