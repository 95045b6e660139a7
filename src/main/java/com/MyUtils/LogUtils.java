/*
 * Writes debug-level log lines under one fixed tag, so all callers' messages filter together.
 */
package com.MyUtils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "MyUtils";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
