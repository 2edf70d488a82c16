// Stand-in for a small logging library (not served): writes to android.util.Log.
package com.a.a;

import android.util.Log;

public class a_2 {

    private static final String TAG = "a_2";

    public static void a(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    /** message is a String.format pattern when args are given. */
    public static void a(String message, Object... args) {
        Log.d(TAG, args == null || args.length == 0 ? String.valueOf(message) : String.format(message, args));
    }

    public static void b(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
