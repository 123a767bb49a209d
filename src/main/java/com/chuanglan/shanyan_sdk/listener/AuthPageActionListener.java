package com.chuanglan.shanyan_sdk.listener;

/** Events on the auth page: type 2 the check box (code 1 checked), type 3 the login button. */
public interface AuthPageActionListener {
    void setAuthPageActionListener(int type, int code, String message);
}
