package com.galvetor.modulenavikeep.util;

import java.util.Locale;

public class NaviUtil {

    /**
     * The distance shown next to the next turn: metres under a kilometre, else kilometres with
     * one decimal.
     */
    public static String formatKM(int metres) {
        // 999 gives "999米" and 1500 gives "1.5公里". Locale.US keeps the decimal point a dot.
        if (metres < 1000) {
            return metres + "米";
        }
        return String.format(Locale.US, "%.1f公里", metres / 1000f);
    }
}
