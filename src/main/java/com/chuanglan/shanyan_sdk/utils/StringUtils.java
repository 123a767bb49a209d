package com.chuanglan.shanyan_sdk.utils;

public final class StringUtils {
    private StringUtils() {
    }

    /** Holds a character other than blanks. */
    public static boolean hasText(String s) {
        return !StringUtil.isEmpty(s);
    }

    /** Not null and not empty. */
    public static boolean hasValue(String s) {
        return s != null && !s.isEmpty();
    }
}
