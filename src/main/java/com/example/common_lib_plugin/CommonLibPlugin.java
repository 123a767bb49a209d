/*
 * Exposes native Android helpers to Dart over the "common_lib_plugin" method channel, and drives a
 * face-verification SDK. onAttachedToEngine keeps the application context and registers this
 * object as the call handler. The activity lifecycle callbacks keep the activity field current.
 * onMethodCall dispatches on the method name, and most branches reply at once. getOaid,
 * getLocation and startFaceService instead hand the Result to code that replies later. Face
 * verification builds a Bundle from the call arguments, logs in through initSdk, starts
 * verification only after login succeeds, answers with a result/code/msg map, and then releases
 * the SDK.
 */
package com.example.common_lib_plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.example.common_lib_plugin.util.ChannelUtil;
import com.example.common_lib_plugin.util.DeviceUtil;
import com.example.common_lib_plugin.util.ImageUtil;
import com.example.common_lib_plugin.util.LocationUtils;
import com.example.common_lib_plugin.util.LogUtil;
import com.example.common_lib_plugin.util.ProtocolConfig;
import com.example.common_lib_plugin.util.UmengUtil;
import com.example.common_lib_plugin.util.VpnUtil;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The helpers use the application context, while the SDK and startActivity calls use the current
 * activity.
 */
public class CommonLibPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {
  private static final String TAG = "CommonLibPlugin";
  /**
   * Set once in onAttachedToEngine and never cleared, so it stays valid for the whole engine
   * attachment.
   */
  private Context context;
  /**
   * Null before the first activity attach and between a detach and the next reattach;
   * startFaceService and openWithPackageName need it to be non-null.
   */
  private Activity activity;

  private MethodChannel channel;
  @Override
  public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
    context = flutterPluginBinding.getApplicationContext();
    // The Dart side must open its channel with this same name, or calls never arrive here.
    channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "common_lib_plugin");
    channel.setMethodCallHandler(this);
  }

  /**
   * Precondition: config holds the keys showSuccessPage, showFailurePage, recordVideo, playVoice
   * and theme. A missing key throws a NullPointerException during this synchronous setup, and
   * onMethodCall's catch turns it into an "exception" error. Once initSdk is reached, the result
   * is answered from the SDK callbacks instead.
   */
  private void startFaceVerify(String faceId, String order, String appId, String appVersion, String nonce, String userId, String sign, String type, String licence, Map<String, String> config, final MethodChannel.Result result) {
    Bundle data = new Bundle();
    // appVersion comes from toString() in onMethodCall, so it is never null here; only an empty
    // string falls back to "1.0.0".
    if (appVersion.isEmpty()) {
      appVersion = "1.0.0";
    }

    WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(faceId,
        order,
        appId,
        appVersion,
        nonce,
        userId,
        sign,
        FaceVerifyStatus.Mode.GRADE,
        licence);

    // 是否显示成功页面
    boolean showSuccessPage = !config.get("showSuccessPage").equals("0");
    // 是否显示失败页面
    boolean showFailurePage = !config.get("showFailurePage").equals("0");
    // 是否录制视频
    boolean recordVideo = !config.get("recordVideo").equals("0");
    // 是否播放声音
    boolean playVoice = !config.get("playVoice").equals("0");
    // 模式
    String colorMode = "white";
    // Each flag above is true for any value except "0". theme works the other way: "0" selects
    // black and any other value, e.g. "1", keeps white.
    if (config.get("theme").equals("0")) {
      colorMode = "black";
    }
    // Unknown type values are mapped to "idCard" (see toCompareType).
    String compareType = toCompareType(type);
    
    // These keys are what the SDK reads from the Bundle; note that the recordVideo flag is stored
    // under "videoUpload".
    data.putSerializable("inputData", inputData);
    data.putBoolean("showSuccessPage", showSuccessPage);
    data.putBoolean("showFailurePage", showFailurePage);
    data.putString("colorMode", colorMode);
    data.putBoolean("videoUpload", recordVideo);
    data.putBoolean("playVoice", playVoice);
    data.putString("compareType", compareType);

    logInfo("data:" + data);
    // initSdk logs in asynchronously, and its callbacks run after onMethodCall has returned.
    // Exceptions thrown inside them therefore never reach onMethodCall's catch.
    WbCloudFaceVerifySdk.getInstance().initSdk(activity, data, new WbCloudFaceVerifyLoginListener() {
      @Override
      public void onLoginSuccess() {
        logInfo("onLoginSuccess");
        // Verification starts only inside onLoginSuccess, so a failed login never opens the
        // verification screen.
        WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(activity, new WbCloudFaceVerifyResultListener() {
          @Override
          public void onFinish(WbFaceVerifyResult wbFaceVerifyResult) {
            try {
              // All three outcomes (success, failure with or without an error, null result) reply
              // with the same map shape: result boolean, code, msg.
              if (wbFaceVerifyResult != null) {
                if (wbFaceVerifyResult.isSuccess()) {//刷脸成功
                  logInfo("刷脸成功! Sign=" + wbFaceVerifyResult.getSign() + "; liveRate=" + wbFaceVerifyResult.getLiveRate() + "; similarity=" + wbFaceVerifyResult.getSimilarity() + "userImageString=" + wbFaceVerifyResult.getUserImageString());
                  Map<String, Object> resultMap = new HashMap<>(3);
                  resultMap.put("result", true);
                  resultMap.put("code", "0");
                  // On success, msg carries the whole verification result rendered by toString().
                  resultMap.put("msg", wbFaceVerifyResult.toString());
                  result.success(resultMap);
                } else {// 刷脸失败
                  WbFaceError err = wbFaceVerifyResult.getError();
                  String errorLog = "";
                  if (err != null) {
                    errorLog = "刷脸失败！domain=" + err.getDomain() + " ;code= " + err.getCode() + " ;desc=" + err.getDesc() + ";reason=" + err.getReason();
                    logInfo(errorLog);
                    // 对比失败时通过此错误码获取对比分数
                    if (err.getDomain().equals("WBFaceErrorDomainCompareServer")) {
                      logInfo("对比失败，liveRate=" + wbFaceVerifyResult.getLiveRate() + "; similarity=" + wbFaceVerifyResult.getSimilarity());
                    }
                  } else {
                    logError("sdk返回error为空！");
                  }
                  Map<String, Object> resultMap = new HashMap<>(3);
                  resultMap.put("result", false);
                  // When err is null the code is "0", the same as on success, so Dart must read
                  // "result" to tell success from failure.
                  resultMap.put("code", err != null ? err.getCode() : "0");
                  resultMap.put("msg", err != null ? err.getReason() : "");
                  result.success(resultMap);
                }
              } else {
                logError("sdk返回result为空！");
                Map<String, Object> resultMap = new HashMap<>(3);
                resultMap.put("result", false);
                resultMap.put("code", "0");
                resultMap.put("msg", "");
                result.success(resultMap);
              }
            } catch (Exception e) {
            }
            // Placed after the try so the SDK is released after every finish, even if building the
            // reply threw.
            WbCloudFaceVerifySdk.getInstance().release();
          }
        });
      }

      @Override
      public void onLoginFailed(WbFaceError error) {
        try {
          if (error != null) {
            logError("登录失败！domain=" + error.getDomain() + " ;code= " + error.getCode() + " ;desc=" + error.getDesc() + ";reason=" + error.getReason());
          } else {
            logError("登录失败！ sdk返回error为空！");
          }
          Map<String, Object> resultMap = new HashMap<>(3);
          resultMap.put("result", false);
          resultMap.put("code", error != null ? error.getCode() : "0");
          resultMap.put("msg", error != null ? error.getReason() : "");
          result.success(resultMap);
        } catch (Exception e) {
        }
        // Login failure also releases the SDK, so a later startFaceService begins from a fresh
        // initSdk.
        WbCloudFaceVerifySdk.getInstance().release();
      }
    });
  }

  @Override
  public void onMethodCall(@NonNull MethodCall methodCall, @NonNull final MethodChannel.Result result) {
    try {
      if (methodCall.method.equals("initNativeUmeng")) {
        // The unchecked cast assumes the arguments are a map; a missing appKey throws and becomes
        // an error reply.
        Map<String, Object> arguments = (Map<String, Object>) methodCall.arguments;
        String key = arguments.get("appKey").toString();
        UmengUtil.init(context, key);

        result.success(true);
      } else if (methodCall.method.equals("getMac")) {
        String mac = DeviceUtil.getMac();
        result.success(mac);
      } else if (methodCall.method.equals("isVirtualApp")) {
        boolean is = DeviceUtil.isProxied();
        result.success(is);
      } else if (methodCall.method.equals("getOaid")) {
        // UmengUtil.getOaid receives the Result and is responsible for replying.
        UmengUtil.getOaid(context, result);
      } else if (methodCall.method.equals("getIdfa")) {
        String idfa = DeviceUtil.getDefaultId();
        result.success(idfa);
      } else if (methodCall.method.equals("getPhoneBrand")) {
        String phoneBrandModel = DeviceUtil.getPhoneBrand();
        result.success(phoneBrandModel);
      } else if (methodCall.method.equals("getAndroidId")) {
        String androidId = DeviceUtil.getAndroidId(context);
        result.success(androidId);
      } else if (methodCall.method.equals("getPackageInfo")) {
        Map<String, String> hashMap = DeviceUtil.getAppInfo(context);
        result.success(hashMap);
      } else if (methodCall.method.equals("getGuid")) {
        String guid = getDeviceGuid();
        result.success(guid);
      } else if (methodCall.method.equals("getChannel")) {
        String code = ChannelUtil.getChannel(context, ChannelUtil.CHANNEL_KEY);
        result.success(code);
      } else if (methodCall.method.equals("isVpn")) {
        boolean is = VpnUtil.isVpn(context);
        result.success(is);
      } else if (methodCall.method.equals("initXlog")) {
        LogUtil.init(context);
        result.success(null);
      } else if (methodCall.method.equals("flushXlog")) {
        // argument() yields null when isSync is absent, and that value is passed on unchanged as a
        // Boolean.
        Boolean isSync = methodCall.argument("isSync");
        LogUtil.flush(isSync);
        result.success(null);
      } else if (methodCall.method.equals("v") || methodCall.method.equals("d") || methodCall.method.equals("i")  || methodCall.method.equals("w") || methodCall.method.equals("e")) {
        Map<String, Object> arguments = (Map<String, Object>) methodCall.arguments;
        LogUtil.logWithLevel(methodCall.method, arguments);
        result.success(null);
      } else if (methodCall.method.equals("closeXlog")) {
        LogUtil.close();
        result.success(null);
      } else if (methodCall.method.equals("getLocation")) {
        // A new LocationUtils is created per call and replies through the Result it receives.
        LocationUtils locationUtils = new LocationUtils();
        locationUtils.getLocation(context, result);
      } else if (methodCall.method.equals("isSimulator")) {
        // Reports true if either the emulator check or the x86 check passes.
        boolean is = DeviceUtil.isEmulator() || DeviceUtil.isX86();
        result.success(is);
      } else if (methodCall.method.equals("exportMusicFromAppleMusice")) {
        // Always answers with an empty string on Android.
        result.success("");
      } else if (methodCall.method.equals("isHarmonySystem")) {
        boolean is = DeviceUtil.isHarmonySystem();
        result.success(is);
      } else if (methodCall.method.equals("startFaceService")) {
        Map<String, Object> arguments = (Map<String, Object>) methodCall.arguments;
        String faceId = arguments.get("faceId").toString();
        String order = arguments.get("order").toString();
        String nonce = arguments.get("nonce").toString();
        String sign = arguments.get("sign").toString();
        String userId = arguments.get("userId").toString();
        String appId = arguments.get("appId").toString();
        String appVersion = arguments.get("appVersion").toString();
        String type = arguments.get("type").toString();
        String licence = arguments.get("licence").toString();
        // Config values must be strings such as "0", because startFaceVerify compares them with
        // equals("0").
        Map<String, String> config = (Map<String, String>) arguments.get("config");
        
        startFaceVerify(faceId, order, appId, appVersion, nonce, userId, sign, type, licence, config, result);
      } else if (methodCall.method.equals("isValidImage")) {
        Map<String, Object> arguments = (Map<String, Object>) methodCall.arguments;
        String file = arguments.get("path").toString();

        boolean is = ImageUtil.isValidImage(file);
        result.success(is);
      } else if (methodCall.method.equals("prefetch")) {
        // No work is done; the call just answers true.
        result.success(true);
      } else if (methodCall.method.equals("openWithPackageName")) {
        // Has its own try so any failure here, including a null activity, answers false instead of
        // an error.
        boolean hasOpen = false;
        try {
          Map<String, Object> arguments = (Map<String, Object>) methodCall.arguments;
          String packageName = (String) arguments.get("packageName");
          PackageManager packageManager = activity.getApplication().getPackageManager();
          // Tries the protocol prefixes in list order and opens only the first one that resolves
          // to an activity. If the first has no handler and the second does, the second opens and
          // the reply is true; if none resolve, the reply is false.
          List<String> array = ProtocolConfig.getInstance().getProtocols();
          for (String protocol : array) {
            Uri uri = Uri.parse(protocol + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK, RESET_TASK_IF_NEEDED and CLEAR_TOP launch the target in its own task,
            // reusing any existing instance of it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (intent.resolveActivity(packageManager) != null) {
              activity.startActivity(intent);
              hasOpen = true;
              break;
            }
          }
          result.success(hasOpen);
        } catch (Exception e) {
          result.success(false);

        }
      } else if (methodCall.method.equals("getBatteryInfo")) {
        Map<String, Object> hashMap = DeviceUtil.getBatteryInfo(context);
        result.success(hashMap);
      } else {
        // Unlisted method names are reported to Dart as not implemented.
        result.notImplemented();
      }
    } catch (Exception e) {
      result.error("exception", e.toString(), null);
    }
  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
    // Detaching the handler stops further calls from reaching this instance after the engine goes
    // away.
    channel.setMethodCallHandler(null);
  }

  @Override
  public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
    this.activity = binding.getActivity();
  }

  @Override
  public void onDetachedFromActivityForConfigChanges() {
    // Cleared during configuration changes until onReattachedToActivityForConfigChanges supplies
    // the new activity.
    this.activity = null;
  }

  @Override
  public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
    this.activity = binding.getActivity();
  }

  @Override
  public void onDetachedFromActivity() {
    this.activity = null;
  }

  private void logError(String log) {
  }

  private void logInfo(String log) {
  }

  /**
   * Any exception from DeviceUtil.getGuid yields "", so Dart receives an empty string rather than
   * an error.
   */
  private String getDeviceGuid() {
    String id = "";
    try {
      id = DeviceUtil.getGuid(context);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return id;
  }

  /**
   * Only "none" maps to "none"; "idCard" and every other value, e.g. "selfie", map to "idCard".
   */
  private String toCompareType(String type) {
    switch (type) {
      case "idCard":
        return "idCard";
      case "none":
        return "none";
      default:
        return "idCard";
    }
  }
}
