/*
 * Gets the identifier by reflection. initialize loads a class by name, and getOaid creates an
 * instance and invokes its getOAID(Context). The string is cached in a static field shared by all
 * instances.
 */
package com.chuanglan.shanyan_sdk.c;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class IdImplOaidProvider implements OaidProvider {
    private Class providerClass = null;
    private static String cachedOaid;

    @Override
    public boolean isSupported(Context context) {
        return true;
    }

    @Override
    public boolean initialize(Context context) {
        try {
            this.providerClass = Class.forName("com.android.id.impl.IdProviderImpl");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public String getOaid(Context context) {
        if (TextUtils.isEmpty(cachedOaid)) {
            try {
                // If initialize was never called or failed, providerClass is null and this throws;
                // the catch stores null, so the next call tries again.
                Object provider = this.providerClass.newInstance();
                Method getOaidMethod = this.providerClass.getMethod("getOAID", Context.class);
                cachedOaid = (String) getOaidMethod.invoke(provider, context);
            } catch (Throwable e) {
                cachedOaid = null;
            }
        }

        return cachedOaid;
    }
}
