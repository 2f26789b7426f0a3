/*
 * Stand-in for AMap's own-position marker style (see AMap): nothing is drawn here.
 */
package com.amap.api.maps.model;

public class MyLocationStyle {
}
