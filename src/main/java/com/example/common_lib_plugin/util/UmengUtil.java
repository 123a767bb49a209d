/*
 * Starts the Umeng SDK with the app key and the channel read through ChannelUtil, pre-init before
 * full init, and relays the SDK's OAID to a Flutter result.
 */
package com.example.common_lib_plugin.util;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

import io.flutter.plugin.common.MethodChannel;

public class UmengUtil {
  public static void init(Context context, String appKey) {
    String channel = ChannelUtil.getChannel(context, ChannelUtil.CHANNEL_KEY);
    UMConfigure.preInit(context, appKey, channel);
    UMConfigure.init(context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
  }

  /**
   * Replies with the OAID, or "" when the SDK has none.
   */
  public static void getOaid(Context context, final MethodChannel.Result result) {
    UMConfigure.getOaid(context, oaid -> result.success(oaid == null ? "" : oaid));
  }
}
