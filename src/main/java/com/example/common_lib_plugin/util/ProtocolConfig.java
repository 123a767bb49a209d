/*
 * A lazily created singleton that hands out app-store deep-link prefixes, each ending just before
 * the place where a package id is appended.
 */
package com.example.common_lib_plugin.util;

import java.util.ArrayList;
import java.util.List;

public class ProtocolConfig {
  private final ArrayList<String> schemes = new ArrayList<>();

  /**
   * volatile lets double-checked locking publish a fully built instance to other threads.
   */
  private static volatile ProtocolConfig instance;

  private ProtocolConfig() {
  }

  public static ProtocolConfig getInstance() {
    if (instance == null) {
      synchronized (ProtocolConfig.class) {
        if (instance == null) {
          instance = new ProtocolConfig();
        }
      }
    }
    return instance;
  }


  public List<String> getProtocols() {
    // Refilled on each call, so repeated calls give the same entries.
    schemes.clear();
    // 原生应用市场的Scheme
    schemes.add("market://details?id=");
    schemes.add("vivomarket://details?id=");
    schemes.add("mimarket://details?id=");
    schemes.add("appmarket://details?id=");
    schemes.add("oppomarket://details?packagename=");
    schemes.add("store://appgallery.huawei.com/app/detail?id=");

    // 应用宝市场的Schemes
    schemes.add("tmast://appdetails?pname=");

    // 魅族市场
    schemes.add("mzl://details/");
    // 努比亚
    schemes.add("nuba://detail/");

    // The internal list itself is returned, so a later call clears and refills the same object any
    // earlier caller still holds.
    return schemes;
  }
}
