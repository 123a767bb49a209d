/*
 * A single-method callback that receives a url and a name.
 */
package com.chuanglan.shanyan_sdk.listener;

public interface PricacyOnClickListener {
    void onClick(String url, String name);
}
