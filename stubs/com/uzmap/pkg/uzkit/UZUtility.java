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

    /** A CSS colour: #rgb, rgb(r,g,b), rgba(r,g,b,a), or a form Color.parseColor reads. */
    public static int parseCssColor(String css) {
        String color = css.trim();
        if (color.matches("#[0-9a-fA-F]{3}")) {
            color = color.replaceAll("([0-9a-fA-F])", "$1$1");
        } else if (color.startsWith("rgb")) {
            String[] parts = color.substring(color.indexOf('(') + 1, color.indexOf(')')).split(",");
            int alpha = parts.length > 3 ? Math.round(Float.parseFloat(parts[3].trim()) * 255) : 255;
            return Color.argb(alpha, Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
                    Integer.parseInt(parts[2].trim()));
        }
        return Color.parseColor(color);
    }
}
