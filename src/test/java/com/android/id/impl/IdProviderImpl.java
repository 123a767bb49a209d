package com.android.id.impl;

import android.content.Context;

/** The device's id class, on a device that has no id. */
public class IdProviderImpl {
    public String getOAID(Context context) {
        return null;
    }
}
