package com.chuanglan.shanyan_sdk.c;

/**
 * Reads the id through the vendor's open id content provider, asking for "oaid".
 */
public class MeizuOaidProvider extends ContentProviderOaidProvider {
    public MeizuOaidProvider() {
        super("com.meizu.flyme.openidsdk", "");
        setSelectionArgs(new String[]{"oaid"});
    }
}
