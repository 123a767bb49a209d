/*
 * Thin wrappers over android.util.Log. Both join every message part into one string and log it at
 * debug or error level under the given tag.
 */
package com.chuanglan.shanyan_sdk.utils;

import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    public static void debug(String tag, Object... msg) {
        Log.d(tag, join(msg));
    }

    public static void printError(String tag, Object... msg) {
        Log.e(tag, join(msg));
    }

    /**
     * Each part goes through StringBuilder.append(Object) with no separator, so ("a", 1) gives
     * "a1" and a null part gives "null".
     */
    private static String join(Object... msg) {
        StringBuilder sb = new StringBuilder();
        for (Object o : msg) {
            sb.append(o);
        }
        return sb.toString();
    }
}
