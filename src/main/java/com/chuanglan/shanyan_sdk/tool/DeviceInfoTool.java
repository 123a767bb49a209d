/*
 * A stateless singleton that reads device facts from Build and app facts through the Context.
 * Model and release are returned exactly as Build holds them, which may be null. getPackageSign
 * turns every failure into an empty string, so callers cannot tell an error from a missing
 * signature.
 */
package com.chuanglan.shanyan_sdk.tool;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import java.security.MessageDigest;
import java.util.Locale;

public class DeviceInfoTool {
    private static final DeviceInfoTool INSTANCE = new DeviceInfoTool();

    public static DeviceInfoTool getInstance() {
        return INSTANCE;
    }

    /** Upper-case brand, such as "HUAWEI", as OaidProviderFactory expects it. */
    public String getBrand() {
        // Locale.US keeps the case mapping independent of the device language. Under a Turkish
        // locale, for example, "i" would otherwise become a dotted capital İ.
        return Build.BRAND == null ? "" : Build.BRAND.toUpperCase(Locale.US);
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** MD5 of the first signing certificate, in hex; "" when there is none. */
    @SuppressWarnings("deprecation")
    public String getPackageSign(Context context) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            StringBuilder hex = new StringBuilder();
            // Each digest byte is formatted as two lowercase hex digits, so the 16 MD5 bytes give
            // 32 characters. A byte of -1 formats as "ff".
            for (byte b : MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray())) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
