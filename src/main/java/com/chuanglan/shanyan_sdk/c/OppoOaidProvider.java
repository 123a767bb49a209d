package com.chuanglan.shanyan_sdk.c;

/**
 * Binds the vendor's open id service and reads the id through it.
 */
public class OppoOaidProvider extends OuidProvider {
    public OppoOaidProvider() {
        super("com.heytap.openid", "com.heytap.openid.IdentifyService", "action.com.heytap.openid.OPEN_ID_SERVICE", "com.heytap.openid.IOpenID");
    }
}
