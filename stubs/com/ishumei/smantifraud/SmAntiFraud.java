// Stand-in for the anti-fraud SDK, which no registry serves and whose server can't be reached
// here: it keeps the options and reports through the callback that no device id was issued.
package com.ishumei.smantifraud;

import android.content.Context;

import java.util.Set;

public final class SmAntiFraud {
    /** Error code handed to onError: no server answered. */
    public static final int ERROR_NO_SERVER = -1;

    private static SmOption option;

    private SmAntiFraud() {
    }

    public interface IServerSmidCallback {
        void onError(int code);

        void onSuccess(String data);
    }

    public static class SmOption {
        String organization, appId, publicKey, area, channel, url, confUrl;
        boolean cloudConf, transport, usingHttps;
        Set<String> notCollect;

        public void setOrganization(String v) { organization = v; }
        public void setAppId(String v) { appId = v; }
        public void setPublicKey(String v) { publicKey = v; }
        public void setArea(String v) { area = v; }
        public void setChannel(String v) { channel = v; }
        public void setUrl(String v) { url = v; }
        public void setConfUrl(String v) { confUrl = v; }
        public void setCloudConf(boolean v) { cloudConf = v; }
        public void setTransport(boolean v) { transport = v; }
        public void setUsingHttps(boolean v) { usingHttps = v; }
        public void setNotCollect(Set<String> v) { notCollect = v; }
    }

    public static boolean create(Context context, SmOption smOption) {
        option = smOption;
        return true;
    }

    public static void registerServerIdCallback(IServerSmidCallback callback) {
        if (option == null) {
            throw new IllegalStateException("create first");
        }
        callback.onError(ERROR_NO_SERVER);
    }

    public static String getSDKVersion() {
        return "stand-in";
    }
}
