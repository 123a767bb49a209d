package com.chuanglan.shanyan_sdk.utils;

import android.content.Context;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;

public final class PrivacyUtils {
    private PrivacyUtils() {
    }

    /** Opens the SDK's own page for a privacy link. */
    public static void openPrivacyActivity(Context context, String url, String name) {
        OneKeyLoginManager.getInstance().startPrivacyProtocolActivity(context, url, name);
    }
}
