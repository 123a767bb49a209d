package com.chuanglan.shanyan_sdk.c;

/**
 * Binds the vendor's device id service and reads the id through it.
 */
public class SamsungOaidProvider extends OuidProvider {
    public SamsungOaidProvider() {
        super("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService", "", "com.samsung.android.deviceidservice.IDeviceIdService");
    }
}
