/*
 * Delegates to StringUtil.isEmpty, so null, empty and blank-only strings all count as empty.
 */
package com.chuanglan.shanyan_sdk.utils;

public final class StringTool {
    private StringTool() {
    }

    public static boolean isEmpty(String s) {
        return StringUtil.isEmpty(s);
    }
}
