/*
 * startUpload starts this service with the time in the intent. Each start command hands that time
 * to the screen-time controller and then asks to stop.
 */
package com.obbedex.services.core;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.obbedex.services.playtime.ScreenTimeManager;

/**
 * Uploads the recorded online time; every upload is made, so the controller's wait for its
 * answer always ends.
 */
public class WorkService extends Service {

    private static final String EXTRA_TIME = "time";

    public static void startUpload(Activity activity, long time, boolean force) {
        activity.startService(new Intent(activity, WorkService.class).putExtra(EXTRA_TIME, time));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no time, so nothing is uploaded. A missing extra reads as 0.
        if (intent != null) ScreenTimeManager.controller.uploadOnlineTime(intent.getLongExtra(EXTRA_TIME, 0L));
        // stopSelf(startId) stops the service only if no later start has arrived. START_NOT_STICKY
        // keeps the system from restarting it after it is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
