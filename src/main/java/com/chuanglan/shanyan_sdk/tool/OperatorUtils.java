package com.chuanglan.shanyan_sdk.tool;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class OperatorUtils {
    private OperatorUtils() {
    }

    /** The SIM operator's name, or "运营商" when there is no SIM. */
    public static String getOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getSimOperatorName();
        return name == null || name.isEmpty() ? "运营商" : name;
    }
}
