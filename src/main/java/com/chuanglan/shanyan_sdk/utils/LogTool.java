/*
 * Error logging that forwards the tag and message parts unchanged to LogUtils.printError.
 */
package com.chuanglan.shanyan_sdk.utils;

public final class LogTool {
    private LogTool() {
    }

    public static void error(String tag, Object... msg) {
        LogUtils.printError(tag, msg);
    }
}
