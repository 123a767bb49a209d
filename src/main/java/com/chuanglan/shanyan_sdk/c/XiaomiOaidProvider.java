/*
 * Uses the same reflective lookup as IdImplOaidProvider, but the cache is an instance field, so
 * each provider object fetches the id on its own.
 */
package com.chuanglan.shanyan_sdk.c;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class XiaomiOaidProvider implements OaidProvider {
    private String cachedOaid;
    private Class customizedClass = null;

    @Override
    public boolean isSupported(Context context) {
        return true;
    }

    @Override
    public boolean initialize(Context context) {
        try {
            this.customizedClass = Class.forName("com.android.id.impl.IdProviderImpl");
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    @Override
    public String getOaid(Context context) {
        if (TextUtils.isEmpty(this.cachedOaid)) {
            try {
                // customizedClass is null until initialize succeeds. An earlier getOaid call
                // throws here and returns null, and the next call retries.
                Object provider = this.customizedClass.newInstance();
                Method getOaidMethod = this.customizedClass.getMethod("getOAID", Context.class);
                this.cachedOaid = (String) getOaidMethod.invoke(provider, context);
            } catch (Throwable e) {
                this.cachedOaid = null;
            }
        }

        return this.cachedOaid;
    }
}
