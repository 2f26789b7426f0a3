/*
 * Stand-in for AMap's location client (AMap's positioning is a GPS device and a server, not
 * served in a form that runs on the JVM). It hands on to the framework's LocationManager: fixes
 * from the GPS provider at the option's interval go to the listener; a missing or disabled
 * provider, or no permission, gives error code 12.
 */
package com.amap.api.location;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

public class AMapLocationClient {

    public static final int ERROR_NO_PROVIDER = 12;

    private final Context context;
    private final LocationManager locationManager;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private int notificationId;
    private final LocationListener gpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location fix) {
            deliver(new AMapLocation(0, fix.getLatitude(), fix.getLongitude()));
        }
    };

    public AMapLocationClient(Context context) throws Exception {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        try {
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.getInterval(), 0,
                        gpsListener, Looper.getMainLooper());
                return;
            }
        } catch (SecurityException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        deliver(new AMapLocation(ERROR_NO_PROVIDER, 0, 0));
    }

    public void stopLocation() {
        locationManager.removeUpdates(gpsListener);
    }

    /** Stops locating; the listener hears nothing more. */
    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** Shows the notification as the foreground notice while locating in the background. */
    public void enableBackgroundLocation(int id, Notification notification) {
        notificationId = id;
        // This stub only posts the notification; AMap's client also runs a foreground service with
        // it.
        manager().notify(id, notification);
    }

    public void disableBackgroundLocation(boolean removeNotification) {
        if (removeNotification) {
            manager().cancel(notificationId);
        }
    }

    private NotificationManager manager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void deliver(AMapLocation location) {
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
