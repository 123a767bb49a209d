/*
 * Static helpers that read facts about the app and device from Android APIs and return them as
 * strings, booleans or maps. The methods do not depend on each other, and the only state kept
 * between calls is the UUID that getGuid stores in private preferences. The package lookup, the
 * reflection probes and the MAC lookup catch their failures and return a partial map, false or an
 * empty string instead of throwing. Methods that take a Context need one from the caller; the rest
 * read Build fields directly.
 */
package com.example.common_lib_plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class DeviceUtil {

     /**
      * 获取版本号
      */
     private static long getVersionCode(PackageInfo info) {
         // getLongVersionCode only exists from API 28; before that, the int field versionCode is
         // the only source, widened here to long.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
             return info.getLongVersionCode();
         }else{
             return info.versionCode;
         }
     }

  /**
   * 获取当前应用信息 <br/>
   */
  public static HashMap<String, String> getAppInfo(Context context) {
   HashMap<String, String> appInfo = new HashMap<>();
   try {

    appInfo.put("packageName", context.getPackageName());

    PackageManager packageManager = context.getPackageManager();
    // getPackageInfo can throw; the catch below then returns the map with only the entries already
    // put, so just packageName in that case.
    PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
    appInfo.put("version", packageInfo.versionName);
    appInfo.put("buildNumber", String.valueOf(getVersionCode(packageInfo)));
    appInfo.put("appName", packageInfo.applicationInfo.loadLabel(packageManager).toString());

    // The installer name is null when the platform has no record of an installer, and in that case
    // the key is left out rather than stored as null.
    String installerPackageName = packageManager.getInstallerPackageName(context.getPackageName());
    if (installerPackageName != null) {
     appInfo.put("installerStore", installerPackageName);
    }

   } catch (Exception e) {
    // Callers must treat every key except packageName as optional, because a failure at any step
    // leaves the later keys unset.
    e.printStackTrace();
   }
   return appInfo;
  }

  /**
   * 判断是否是模拟器
   */
  public static boolean isEmulator() {
   // && binds tighter than ||, so BRAND and DEVICE must both match together; any one of the other
   // checks alone is enough to return true.
   return Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
           || Build.FINGERPRINT.startsWith("generic")
           || Build.FINGERPRINT.startsWith("unknown")
           || Build.HARDWARE.contains("goldfish")
           || Build.HARDWARE.contains("ranchu")
           || Build.MODEL.contains("google_sdk")
           || Build.MODEL.contains("Emulator")
           || Build.MODEL.contains("Android SDK built for x86")
           || Build.MANUFACTURER.contains("Genymotion")
           || Build.MANUFACTURER.contains("Genymobile")
           || Build.PRODUCT.contains("sdk")
           || Build.PRODUCT.contains("vbox86p")
           || Build.PRODUCT.contains("emulator")
           || Build.PRODUCT.contains("simulator");
  }

  /**
   * 判断 PackageManager 是否被动态代理
   */
  public static boolean isProxied() {
   boolean isproxied;
   try {
    // ActivityThread is reached by reflection; currentActivityThread is static, hence
    // invoke(null), and sPackageManager is also static, so the obj passed to get is ignored.
    Class clazz = Class.forName("android.app.ActivityThread");
    Method method = clazz.getDeclaredMethod("currentActivityThread");
    Object obj = method.invoke(null);
    Field field = clazz.getDeclaredField("sPackageManager");
    field.setAccessible(true);
    Object iPackageManager = field.get(obj);
    // If sPackageManager has not been set yet, iPackageManager is null and getClass throws; the
    // catch turns that into false.
    Class iPackageManagerClass = iPackageManager.getClass();
    // True only when the binder object's class was generated by java.lang.reflect.Proxy.
    isproxied = Proxy.isProxyClass(iPackageManagerClass);
   } catch (Exception e) {
    isproxied = false;
   }

   return isproxied;
  }

  /**
   * 是否x86架构
   */
  public static boolean isX86() {
   // These older fields are compared exactly, so "x86_64" does not match here and falls through to
   // the substring check below.
   if ("x86".equalsIgnoreCase(Build.CPU_ABI) || "x86".equalsIgnoreCase(Build.CPU_ABI2)) {
    return true;
   }
   // SUPPORTED_ABIS exists from API 21; the substring test matches both "x86" and "x86_64".
   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.SUPPORTED_ABIS != null) {
    for (String abi : Build.SUPPORTED_ABIS) {
     if (abi !=  null && abi.toLowerCase().contains("x86")) {
      return true;
     }
    }
   }
   return false;
  }

  /**
   * 获取 wlan0 的 MAC 地址，取不到时返回空串
   */
  public static String getMac() {
   try {
    for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
     if (!"wlan0".equalsIgnoreCase(nif.getName())) {
      continue;
     }
     byte[] bytes = nif.getHardwareAddress();
     // The first interface named wlan0 decides the result; one without a hardware address gives an
     // empty string, and the loop does not go on to look at other interfaces.
     if (bytes == null) {
      return "";
     }
     StringBuilder sb = new StringBuilder();
     for (byte b : bytes) {
      // A colon goes before every byte except the first, so six bytes give 17 characters.
      if (sb.length() > 0) {
       sb.append(':');
      }
      // A Byte with %X is printed unsigned, so -1 becomes "FF"; the bytes {0x02, 0x1A} produce
      // "02:1A".
      sb.append(String.format("%02X", b));
     }
     return sb.toString();
    }
   } catch (Exception e) {
    e.printStackTrace();
   }
   return "";
  }

  /**
   * Android has no advertising id of its own here, so the default id is all zeros.
   */
  public static String getDefaultId() {
   return "00000000-0000-0000-0000-000000000000";
  }

  /**
   * 品牌和型号，例如 "Xiaomi MI 9"
   */
  public static String getPhoneBrand() {
   return Build.BRAND + " " + Build.MODEL;
  }

  public static String getAndroidId(Context context) {
   return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
  }

  /**
   * A UUID made once and kept in the app's preferences.
   */
  public static String getGuid(Context context) {
   // The first call creates the UUID and apply() queues the write; later calls in the same process
   // read it back from the in-memory preferences, so the value stays the same until the app's data
   // is cleared.
   SharedPreferences sp = context.getSharedPreferences("device_util", Context.MODE_PRIVATE);
   String guid = sp.getString("guid", null);
   if (guid == null) {
    guid = UUID.randomUUID().toString();
    sp.edit().putString("guid", guid).apply();
   }
   return guid;
  }

  /**
   * 是否鸿蒙系统
   */
  public static boolean isHarmonySystem() {
   try {
    // The class only exists on some vendor builds, so it is usually missing; catching Throwable
    // also covers linkage errors, and any failure means false.
    Class<?> clz = Class.forName("com.huawei.system.BuildEx");
    Object osBrand = clz.getMethod("getOsBrand").invoke(clz);
    // getOsBrand is static, so the receiver passed to invoke is ignored; a null result becomes the
    // string "null", which does not match.
    return "harmony".equalsIgnoreCase(String.valueOf(osBrand));
   } catch (Throwable e) {
    return false;
   }
  }

  /**
   * 电量百分比、是否充电和温度（摄氏度）
   */
  public static Map<String, Object> getBatteryInfo(Context context) {
   Map<String, Object> info = new HashMap<>();
   // A null receiver returns the last sticky battery broadcast without registering anything, so
   // there is nothing to unregister; when there is no broadcast, the map stays empty.
   Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
   if (battery == null) {
    return info;
   }
   int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
   int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
   int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
   // Integer division truncates: a level of 45 on a scale of 50 gives 90, and 2 on a scale of 3
   // gives 66; a missing or invalid extra gives -1.
   info.put("level", level >= 0 && scale > 0 ? level * 100 / scale : -1);
   // A full battery counts as charging along with actively charging.
   info.put("isCharging", status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL);
   // The extra is in tenths of a degree, so 315 becomes 31.5; if it is missing, the result is 0.0.
   info.put("temperature", battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0);
   return info;
  }

}
