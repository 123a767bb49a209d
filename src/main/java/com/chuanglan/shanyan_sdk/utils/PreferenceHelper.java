/*
 * Reads and writes strings in one private SharedPreferences file named by NAME, fetching the
 * preferences from the Context on every call.
 */
package com.chuanglan.shanyan_sdk.utils;

import android.content.Context;

public final class PreferenceHelper {
    private static final String NAME = "shanyan_share_data";

    private PreferenceHelper() {
    }

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk in the background and returns at once. A later getString in the
        // same process still sees the new value.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
