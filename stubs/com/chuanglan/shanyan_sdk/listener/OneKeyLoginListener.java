// Stand-in for the one-key sign-in SDK's callback (a sign-in service, not rebuilt).
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
