/*
 * Stand-in for the APICloud engine's utility class: only the conversions the modules call.
 */
package com.uzmap.pkg.uzkit;

import android.content.res.Resources;
import android.graphics.Color;

public class UZUtility {

    public static int dipToPix(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int parseCssColor(String css) {
        return Color.parseColor(css);
    }
}
