package com.chuanglan.shanyan_sdk.c;

public final class SdkConfig {
    private SdkConfig() {
    }

    public static final class Keys {
        public static final String OAID_KEY = "oaid";
    }

    public static final class Switches {
        /** Whether privacy-sensitive ids such as the OAID may be read. */
        public static boolean pp = true;
    }

    public static final class ClientInfo {
        public static String clientType = "0";
        /** 0 signs the request parameters. */
        public static int signMode = 0;
    }
}
