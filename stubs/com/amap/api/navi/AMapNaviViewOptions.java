/*
 * Stand-in for AMap's navigation view options (see AMapNaviView): kept, with nothing drawn.
 */
package com.amap.api.navi;

public class AMapNaviViewOptions {

    private int tilt;
    private boolean layoutVisible = true;
    private boolean autoLockCar;

    public void setTilt(int tilt) {
        this.tilt = tilt;
    }

    public void setLayoutVisible(boolean layoutVisible) {
        this.layoutVisible = layoutVisible;
    }

    public void setAutoLockCar(boolean autoLockCar) {
        this.autoLockCar = autoLockCar;
    }

    public String getCustomMapStylePath() {
        return null;
    }

    /**
     * An empty body here, so the setting is dropped; the SDK's options keep it.
     */
    public void setScreenAlwaysBright(boolean bright) {
    }

    public void setAfterRouteAutoGray(boolean autoGray) {
    }

    public void setAutoNaviViewNightMode(boolean nightMode) {
    }

    public void setTrafficBarEnabled(boolean enabled) {
    }

    public void setSettingMenuEnabled(boolean enabled) {
    }
}
