package com.example.common_lib_plugin.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the distribution channel from the manifest's meta-data.
 */
public class ChannelUtil {
  public static final String CHANNEL_KEY = "CHANNEL";

  /**
   * Returns "" when the app has no meta-data under the key.
   */
  public static String getChannel(Context context, String key) {
    try {
      ApplicationInfo info = context.getPackageManager()
          .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      Bundle metaData = info.metaData;
      Object value = metaData == null ? null : metaData.get(key);
      return value == null ? "" : value.toString();
    } catch (Exception e) {
      return "";
    }
  }
}
