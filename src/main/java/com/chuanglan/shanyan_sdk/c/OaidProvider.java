/*
 * Contract for each lookup strategy: OaidManager calls initialize, then isSupported, and calls
 * getOaid only if both return true.
 */
package com.chuanglan.shanyan_sdk.c;

import android.content.Context;

public interface OaidProvider {
    /**
     * 是否支持
     */
    boolean isSupported(Context context);

    /**
     * 初始化（检查SDK是否存在等）
     */
    boolean initialize(Context context);

    /**
     * 返回获取到的Oaid
     */
    String getOaid(Context context);
}
