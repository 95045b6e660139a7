/*
 * Keeps one static handle to a private preferences file and reads and writes string and boolean
 * values through it. initSharedPreferences must run first: until then preferences is null and
 * every getter or setter throws NullPointerException. A missing key reads as "" or false.
 */
package com.MyUtils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {
    private static final String FILE_NAME = "MyUtilsConfig";
    private static SharedPreferences preferences;

    public static void initSharedPreferences(Context context) {
        // Goes through the application context so the static field doesn't hold an activity alive.
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getStringDate(String key) {
        return preferences.getString(key, "");
    }

    public static void setStringDate(String key, String value) {
        // commit writes to disk synchronously on the calling thread before returning.
        preferences.edit().putString(key, value).commit();
    }

    public static boolean getBooleanDate(String key) {
        return preferences.getBoolean(key, false);
    }

    public static void setBooleanDate(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }
}
