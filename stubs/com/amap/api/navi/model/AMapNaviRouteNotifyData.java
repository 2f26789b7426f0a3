/*
 * Stand-in for AMap's route notice (see AMapNavi).
 */
package com.amap.api.navi.model;

public class AMapNaviRouteNotifyData {

    private final int notifyType;
    private final String reason;
    private final String subTitle;
    private final String roadName;

    public AMapNaviRouteNotifyData(int notifyType, String reason, String subTitle, String roadName) {
        this.notifyType = notifyType;
        this.reason = reason;
        this.subTitle = subTitle;
        this.roadName = roadName;
    }

    public int getNotifyType() {
        return notifyType;
    }

    public String getReason() {
        return reason;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getRoadName() {
        return roadName;
    }
}
