/*
 * Writes debug, info and error lines under the single tag ScreenTime, so one log filter shows all
 * the SDK's output.
 */
package com.obbedex.services.util;

import android.util.Log;

public class SdkLog {

    private static final String TAG = "ScreenTime";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
