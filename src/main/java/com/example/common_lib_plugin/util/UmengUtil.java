package com.example.common_lib_plugin.util;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

import io.flutter.plugin.common.MethodChannel;

public class UmengUtil {
  public static void init(Context context, String appKey) {
    UMConfigure.preInit(context, appKey, ChannelUtil.getChannel(context, ChannelUtil.CHANNEL_KEY));
    UMConfigure.init(context, appKey, ChannelUtil.getChannel(context, ChannelUtil.CHANNEL_KEY), UMConfigure.DEVICE_TYPE_PHONE, "");
  }

  /**
   * Replies with the OAID, or "" when the SDK has none.
   */
  public static void getOaid(Context context, final MethodChannel.Result result) {
    UMConfigure.getOaid(context, oaid -> result.success(oaid == null ? "" : oaid));
  }
}
