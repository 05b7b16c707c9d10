/*
 * Writes SDK messages to the Android log under one tag; info lines appear only after init, while
 * error writes whether or not init has run.
 */
package com.dataeye.tracking;

import android.util.Log;

public class Logger {
    static final String TAG = "DataEye";
    static boolean enabled;

    /** Log lines are written once the SDK starts. */
    public static void init() {
        enabled = true;
    }

    public static void log(String message) {
        if (enabled) {
            Log.i(TAG, message);
        }
    }

    public static void error(String message, Throwable th) {
        Log.e(TAG, message, th);
    }
}
