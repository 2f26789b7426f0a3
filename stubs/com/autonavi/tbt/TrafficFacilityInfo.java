/*
 * Stand-in for AMap's navigation engine's traffic facility data (see com.amap.api.navi.AMapNavi):
 * no such data is produced here.
 */
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}
