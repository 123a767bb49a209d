/*
 * Uses the content-provider lookup with a fixed authority and path.
 */
package com.chuanglan.shanyan_sdk.c;

public class VivoOaidProvider extends ContentProviderOaidProvider {
    public VivoOaidProvider() {
        super("com.vivo.vms.IdProvider", "IdentifierId/OAID");
    }
}
