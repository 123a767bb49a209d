// Stand-in for the one-key sign-in SDK's callback (a sign-in service, not rebuilt).
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}
