/*
 * Rebuilds the lane strip from scratch on each buildDriveWay and shows it; hide empties it and
 * collapses it with GONE.
 */
package com.galvetor.modulenavikeep.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amap.api.navi.model.AMapLaneInfo;

/**
 * The lanes ahead, one image a lane; recommended lanes in blue, the others in grey.
 */
public class DriveWayLinear extends LinearLayout {

    public DriveWayLinear(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void buildDriveWay(AMapLaneInfo laneInfo) {
        removeAllViews();
        // 24 dp in pixels with integer division: at 320 dpi that is 320*24/160 = 48 px per lane,
        // full height, with 2 px between lanes.
        int size = getResources().getDisplayMetrics().densityDpi * 24 / 160;
        for (int i = 0; i < laneInfo.getLaneCount(); i++) {
            ImageView lane = new ImageView(getContext());
            // Colour alone marks a lane; no image is set on the ImageView.
            lane.setBackgroundColor(laneInfo.isRecommended(i) ? Color.rgb(30, 100, 220) : Color.GRAY);
            LayoutParams params = new LayoutParams(size, LayoutParams.MATCH_PARENT);
            params.rightMargin = 2;
            addView(lane, params);
        }
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        removeAllViews();
        setVisibility(View.GONE);
    }
}
