package com.chuanglan.shanyan_sdk.utils;

public final class StringUtil {
    private StringUtil() {
    }

    /** Null, empty or only blanks. */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
