package com.chuanglan.shanyan_sdk.c;

/**
 * Binds the vendor's open device id service and reads the id through it.
 */
public class HuaweiOaidProvider extends OuidProvider {
    public HuaweiOaidProvider() {
        super("com.huawei.hwid", "", "com.uodis.opendevice.OPENIDS_SERVICE", "com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
    }
}
