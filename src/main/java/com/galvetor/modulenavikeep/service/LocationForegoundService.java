package com.galvetor.modulenavikeep.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service that keeps the app's process alive for background location; the location client
 * posts its foreground notification.
 */
public class LocationForegoundService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can be started but not bound.
        return null;
    }
}
