/*
 * Converts dp to pixels by delegating to DisplayUtils.dp2px, with the same density and rounding.
 */
package com.chuanglan.shanyan_sdk.utils;

import android.content.Context;

public final class ScreenTool {
    private ScreenTool() {
    }

    public static int dpToPx(Context context, float dp) {
        return DisplayUtils.dp2px(context, dp);
    }
}
