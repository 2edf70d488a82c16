// Stand-in for a small logging library: writes to android.util.Log.
package com.a.a;

import android.util.Log;

public class a_2 {

    private static final String TAG = "a_2";

    public static void a(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void a(String message, Object... args) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void b(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
