/*
 * A single-method callback that receives an int index and two strings.
 */
package com.chuanglan.shanyan_sdk.listener;

public interface OnClickPrivacyListener {
    void getOnClickPrivacyStatus(int index, String name, String extra);
}
