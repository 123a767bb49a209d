// Stand-in for the Umeng analytics SDK (not served by any registry): called members only.
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
