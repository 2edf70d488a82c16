// Stand-in for the AppLogger logging library: writes to android.util.Log.
package com.applog.core;

import android.util.Log;

public class AppLogger {

    private static final String TAG = "AppLogger";

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    /** Takes any object: AlipayWayActivity logs the order response list. */
    public static void d(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void log(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(String message, Object... args) {
        Log.d(TAG, String.valueOf(message));
    }
}
