/*
 * Stand-in for AMap's guidance update (see AMapNavi): what remains of the current leg and of the
 * route, and the current speed in km/h. There are no road names here, and every leg goes straight.
 */
package com.amap.api.navi.model;

public class NaviInfo {

    public static final int ICON_STRAIGHT = 9;

    private final int curStep;
    private final int curStepRetainDistance;
    private final int curStepRetainTime;
    private final int pathRetainDistance;
    private final int pathRetainTime;
    private final int currentSpeed;

    public NaviInfo(int curStep, int curStepRetainDistance, int curStepRetainTime, int pathRetainDistance,
                    int pathRetainTime, int currentSpeed) {
        this.curStep = curStep;
        this.curStepRetainDistance = curStepRetainDistance;
        this.curStepRetainTime = curStepRetainTime;
        this.pathRetainDistance = pathRetainDistance;
        this.pathRetainTime = pathRetainTime;
        this.currentSpeed = currentSpeed;
    }

    public int getCurStep() {
        return curStep;
    }

    public int getCurStepRetainDistance() {
        return curStepRetainDistance;
    }

    public int getCurStepRetainTime() {
        return curStepRetainTime;
    }

    public int getPathRetainDistance() {
        return pathRetainDistance;
    }

    public int getPathRetainTime() {
        return pathRetainTime;
    }

    public int getCurrentSpeed() {
        return currentSpeed;
    }

    public String getNextRoadName() {
        return "";
    }

    public String getCurrentRoadName() {
        return "";
    }

    public int getIconType() {
        return ICON_STRAIGHT;
    }
}
