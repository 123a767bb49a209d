/*
 * Reports whether any network the device holds has VPN transport by walking each network's
 * capabilities; a missing connectivity service or a network without capabilities counts as no VPN.
 */
package com.example.common_lib_plugin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public class VpnUtil {
  /**
   * True when any network the device holds is carried by a VPN.
   */
  public static boolean isVpn(Context context) {
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (cm == null) {
      return false;
    }
    for (Network network : cm.getAllNetworks()) {
      NetworkCapabilities caps = cm.getNetworkCapabilities(network);
      if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
        return true;
      }
    }
    return false;
  }
}
