package com.chuanglan.shanyan_sdk.utils;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs request parameters: HMAC-free SHA-256 over the keys in order, each as key=value, then
 * the key. No SDK key is built in; the app id handed in is the key.
 */
public final class SignUtils {
    private SignUtils() {
    }

    public static String getSignKey(String key) {
        return key == null ? "" : key;
    }

    public static String sign(Map<String, Object> params, String signKey) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : new TreeMap<>(params).entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        sb.append("key=").append(signKey);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(sb.toString().getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
