package com.example.common_lib_plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;

/**
 * Static helpers that read app and device information from the platform; every method either
 * returns a value or catches its own failures.
 */
public class DeviceUtil {

     /**
      * 获取版本号
      */
     private static long getVersionCode(PackageInfo info) {
         // getLongVersionCode exists only from API 28; older releases have just the int
         // versionCode field.
         if (Build.VERSION.SDK_INT >= 28){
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
   // Any failure is printed and swallowed, so the caller gets whatever keys were filled before it,
   // possibly an empty map.
   try {

    appInfo.put("packageName", context.getPackageName());

    PackageManager packageManager = context.getPackageManager();
    PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
    appInfo.put("version", packageInfo.versionName);
    appInfo.put("buildNumber", String.valueOf(getVersionCode(packageInfo)));
    appInfo.put("appName", packageInfo.applicationInfo.loadLabel(packageManager).toString());

    // installerStore is left out when no installer is recorded, for example after a sideloaded
    // install.
    String installerPackageName = packageManager.getInstallerPackageName(context.getPackageName());
    if (installerPackageName != null) {
     appInfo.put("installerStore", installerPackageName);
    }

   } catch (Exception e) {
    e.printStackTrace();
   }
   return appInfo;
  }

  /**
   * 判断是否是模拟器
   */
  public static boolean isEmulator() {
   // && binds tighter than ||, so BRAND and DEVICE must both start with "generic"; any single
   // other match is enough.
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
    // Reads framework internals by reflection; a missing class, method or field, or a null
    // manager, falls into the catch and reports false.
    Class clazz = Class.forName("android.app.ActivityThread");
    Method method = clazz.getDeclaredMethod("currentActivityThread");
    Object obj = method.invoke(null);
    Field field = clazz.getDeclaredField("sPackageManager");
    field.setAccessible(true);
    Object iPackageManager = field.get(obj);
    Class iPackageManagerClass = iPackageManager.getClass();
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
   // The legacy CPU_ABI fields are checked on every API level. SUPPORTED_ABIS was added in API 21,
   // and contains("x86") also matches "x86_64".
   if ("x86".equalsIgnoreCase(Build.CPU_ABI) || "x86".equalsIgnoreCase(Build.CPU_ABI2)) {
    return true;
   }
   if (Build.VERSION.SDK_INT >= 21 && Build.SUPPORTED_ABIS != null) {
    for (String abi : Build.SUPPORTED_ABIS) {
     if (abi !=  null && abi.toLowerCase().contains("x86")) {
      return true;
     }
    }
   }
   return false;
  }

}
