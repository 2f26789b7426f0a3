/*
 * Stand-in for AMap's enlarged crossing picture (see AMapNavi).
 */
package com.amap.api.navi.model;

import android.graphics.Bitmap;

public class AMapNaviCross {

    private final Bitmap bitmap;

    public AMapNaviCross(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
