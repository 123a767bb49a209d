package com.example.common_lib_plugin.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class LocationUtils {
  /**
   * Replies with the newest last known fix of any provider as latitude and longitude, or with
   * an error when there is none or the permission is missing.
   */
  @SuppressLint("MissingPermission")
  public void getLocation(Context context, MethodChannel.Result result) {
    LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    Location best = null;
    try {
      for (String provider : lm.getProviders(true)) {
        Location l = lm.getLastKnownLocation(provider);
        if (l != null && (best == null || l.getTime() > best.getTime())) {
          best = l;
        }
      }
    } catch (SecurityException e) {
      result.error("permission", e.getMessage(), null);
      return;
    }
    if (best == null) {
      result.error("location", "no location", null);
      return;
    }
    Map<String, Object> map = new HashMap<>();
    map.put("latitude", best.getLatitude());
    map.put("longitude", best.getLongitude());
    result.success(map);
  }
}
