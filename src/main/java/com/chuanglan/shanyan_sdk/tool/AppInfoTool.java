/*
 * A stateless singleton. getBrand and getPackageName delegate to the DeviceInfoTool singleton, so
 * their results match it, while the static getAppName reads the app's label through the
 * PackageManager.
 */
package com.chuanglan.shanyan_sdk.tool;

import android.content.Context;

public class AppInfoTool {
    private static final AppInfoTool INSTANCE = new AppInfoTool();

    public static AppInfoTool getInstance() {
        return INSTANCE;
    }

    public String getBrand() {
        return DeviceInfoTool.getInstance().getBrand();
    }

    public String getPackageName(Context context) {
        return DeviceInfoTool.getInstance().getPackageName(context);
    }

    /**
     * The label may be a CharSequence; toString flattens it to a plain String.
     */
    public static String getAppName(Context context) {
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }
}
