/* Stand-in for the aggregation framework that channel plug-ins plug into (not served by a registry): its log, to android's log. */
package com.jsgame.master.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "JSMaster";

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }
}
