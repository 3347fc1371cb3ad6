/*
 * Wraps android.util.Log behind DEBUG_ENABLED, which is false, so d, e, i and w print nothing; c
 * also records the message in Crashlytics as a Throwable whatever the flag is set to.
 */
package com.velvania.shopper.util;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class Logger {

    private static final boolean DEBUG_ENABLED = false;

    public static final Logger INSTANCE = new Logger();

    private Logger() {
    }

    // Logs the message and also records it in Crashlytics
    public static void c(String TAG, String msg) {
        // The Crashlytics recording below runs even when this log line is skipped.
        if (DEBUG_ENABLED) Log.d(TAG, msg != null ? msg : "null");

        try {
            FirebaseCrashlytics.getInstance().recordException(new Throwable(msg != null ? msg : "Mesaj null."));
        } catch (Exception e) {
            // Printed regardless of DEBUG_ENABLED, so a failed Crashlytics call still leaves a
            // trace in the log.
            Log.d(TAG, "crash log bas\u0131lamad\u0131.");
        }
    }

    public static void d(String TAG, String msg) {
        if (DEBUG_ENABLED) Log.d(TAG, msg != null ? msg : "null");
    }

    public static void e(String TAG, String msg) {
        if (DEBUG_ENABLED) Log.e(TAG, msg != null ? msg : "null");
    }

    public static void i(String TAG, String msg) {
        if (DEBUG_ENABLED) Log.i(TAG, msg != null ? msg : "null");
    }

    public static void w(String TAG, String msg) {
        if (DEBUG_ENABLED) Log.w(TAG, msg != null ? msg : "null");
    }
}
