package com.elrotix.app;

import android.util.Log;

/**
 * Error-level logging under one tag; numbers are logged as their decimal text.
 */
public class LOG {
    private static final String TAG = "LOG";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(int value) {
        // e(42) logs "42" under the tag LOG.
        e(String.valueOf(value));
    }
}
