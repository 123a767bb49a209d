/*
 * A static pass-through that opens the privacy page through PrivacyUtils.openPrivacyActivity with
 * unchanged arguments.
 */
package com.chuanglan.shanyan_sdk.utils;

import android.content.Context;

public final class ActivityTool {
    private ActivityTool() {
    }

    public static void startPrivacyActivity(Context context, String url, String name) {
        PrivacyUtils.openPrivacyActivity(context, url, name);
    }
}
