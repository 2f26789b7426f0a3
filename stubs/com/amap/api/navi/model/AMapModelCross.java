/*
 * Stand-in for AMap's navigation data of this kind (see AMapNavi): no such data is produced here.
 */
package com.amap.api.navi.model;

public class AMapModelCross {
}
