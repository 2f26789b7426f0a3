/*
 * Stand-in for AMap's next-turn icon (see AMapNavi): an image view that keeps the icon type; it
 * shows the image its layout gives, as there is no turn art here.
 */
package com.amap.api.navi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class NextTurnTipView extends ImageView {

    private int iconType;

    public NextTurnTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }
}
