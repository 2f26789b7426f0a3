/*
 * Stand-in for AMap's forbidden turn on a route (see AMapNavi).
 */
package com.amap.api.navi.model;

public class AMapNaviForbiddenInfo {
    public int forbiddenType;
}
