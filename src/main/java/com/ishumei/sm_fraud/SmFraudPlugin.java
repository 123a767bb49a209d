/*
 * Connects a Flutter method channel named "sm_fraud" to the SmAntiFraud SDK. onAttachedToEngine
 * stores the application context and registers this object as the call handler, and onMethodCall
 * dispatches each call by its method name. "create" builds an option object from the argument map,
 * starts the SDK, and answers later from a server-id callback rather than at once. "getSDKVersion"
 * and "getPlatformVersion" answer at once. Calls are still dispatched when no context has been
 * stored; that case is only logged.
 */
package com.ishumei.sm_fraud;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import com.ishumei.smantifraud.SmAntiFraud;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class SmFraudPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    private static final String TAG = "SmFltLog";

    // method id
    private static final String Method_ID_SmAntiFraud_create = "create";
    private static final String Method_ID_SmAntiFraud_getDeviceId = "getDeviceId";
    private static final String Method_ID_SmAntiFraud_getSDKVersion = "getSDKVersion";

    // Initialization Parameters Keys
    private static final String OPTION_ORG = "organization";
    /**
     * Keys looked up in the argument map of the create call; a string key is applied only when
     * isNotEmptyStr holds for it, and a boolean key whenever it is present.
     */
    private static final String OPTION_APPID = "appId";
    private static final String OPTION_AREA = "area";
    private static final String OPTION_PUBLICKEY = "publicKeyAndroid";
    private static final String OPTION_CHANNEL = "channel";
    private static final String OPTION_URL = "url";
    private static final String OPTION_CONFURL = "confUrl";
    private static final String OPTION_CLOUDCONF = "cloudConf";
    private static final String OPTION_TRANSPORT = "transport";
    private static final String OPTION_USE_HTTPS = "useHttps";
    private static final String OPTION_AINFO_KEY = "aInfoKeyAndroid";
    private static final String OPTION_AINFOKEY = "ainfoKey";
    private static final String OPTION_ENCRYPTVER = "encryptVer";
    private static final String OPTION_NOTCOLLECT = "notCollect";

    /// The MethodChannel that will the communication between Flutter and native Android
    ///
    /// This local reference serves to register the plugin with the Flutter Engine and unregister it
    /// when the Flutter Engine is detached from the Activity
    private MethodChannel channel;
    /**
     * Application context stored by onAttachedToEngine and passed to SmAntiFraud.create; it is
     * null until attachment.
     */
    private Context mCtx;

    /**
     * 初始化 SmAntiFraud SDK
     * @param arguments
     * @param result
     */
    private void initSmSDK(Map<String, Object> arguments, @NonNull MethodChannel.Result result) {
        // Each setter below runs only when its key passes the check, so absent or empty values
        // leave the option as constructed.
        SmAntiFraud.SmOption smOption = new SmAntiFraud.SmOption();

        if (isNotEmptyStr(arguments, OPTION_ORG))
            smOption.setOrganization((String) arguments.get(OPTION_ORG));

        if (isNotEmptyStr(arguments, OPTION_APPID))
            smOption.setAppId((String) arguments.get(OPTION_APPID));

        if (isNotEmptyStr(arguments, OPTION_PUBLICKEY))
            smOption.setPublicKey((String) arguments.get(OPTION_PUBLICKEY));

        if (isNotEmptyStr(arguments, OPTION_AREA))
            smOption.setArea((String) arguments.get(OPTION_AREA));

        if (isNotEmptyStr(arguments, OPTION_CHANNEL))
            smOption.setChannel((String) arguments.get(OPTION_CHANNEL));

        if (isNotEmptyStr(arguments, OPTION_URL))
            smOption.setUrl((String) arguments.get(OPTION_URL));

        if (isNotEmptyStr(arguments, OPTION_CONFURL))
            smOption.setConfUrl((String) arguments.get(OPTION_CONFURL));

        // Presence of the key alone decides; the value is cast to Boolean, so a value of another
        // type throws ClassCastException, which the create branch of onMethodCall catches and
        // logs, and no reply is sent.
        if (arguments.containsKey(OPTION_CLOUDCONF)) {
            smOption.setCloudConf((Boolean) arguments.get(OPTION_CLOUDCONF));
        }

        if (arguments.containsKey(OPTION_TRANSPORT)) {
            smOption.setTransport((Boolean) arguments.get(OPTION_TRANSPORT));
        }

        if (arguments.containsKey(OPTION_USE_HTTPS)) {
            smOption.setUsingHttps((Boolean) arguments.get(OPTION_USE_HTTPS));
        }

        // The list is copied into a HashSet, so duplicates collapse: ["a","a","b"] becomes {a, b};
        // a null or empty list leaves the option unset.
        if (arguments.containsKey(OPTION_NOTCOLLECT)) {
            List<String> notCollect = (List<String>) arguments.get(OPTION_NOTCOLLECT);
            if (notCollect != null && !notCollect.isEmpty()) {
                smOption.setNotCollect(new HashSet<>(notCollect));
            }
        }

        // init
        SmAntiFraud.create(mCtx, smOption);

        // The Dart caller gets its answer only from this callback, so the create call stays
        // pending until the SDK reports either an id or an error code.
        SmAntiFraud.registerServerIdCallback(new SmAntiFraud.IServerSmidCallback() {
            @Override
            public void onError(int code) {
                try {
                    // Errors also go through success, as text with the numeric code, so the Dart
                    // side gets a string either way and must tell the two cases apart by their
                    // content.
                    result.success("获取数美ID失败 onError: "+code);
                } catch (Exception e) {
                }
            }

            @Override
            public void onSuccess(String data) {
                // Any exception thrown while replying is discarded, so it never reaches the SDK
                // code that invoked the callback.
                try {
                    result.success(data);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * True only for a non-empty String: null, "" and non-String values such as 5 all give false,
     * so a mistyped option is skipped instead of cast.
     */
    private boolean isNotEmptyStr(Map<String, Object> arguments, String key) {
        Object obj = arguments.get(key);
        if (obj == null) return false;
        if (obj instanceof String) {
            String str = (String)obj;
            return !str.isEmpty();
        }
        return false;
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        mCtx = flutterPluginBinding.getApplicationContext();
        // The channel name must match the name used on the Dart side; calls sent through this
        // messenger arrive in onMethodCall.
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "sm_fraud");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        // Clearing the handler stops further calls from reaching this plugin; mCtx and channel
        // keep their values.
        channel.setMethodCallHandler(null);
    }

    /**
     * Dispatches calls from the Dart side by {@code call.method}; unknown methods are reported
     * as not implemented.
     *
     * @param call
     * @param result
     */
    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // The outer catch discards any exception, so this handler never sends an error reply to
        // Dart.
        try {
            // A missing context is only logged, and dispatch continues anyway.
            if (mCtx == null) Log.e(TAG, "MethodeId: "+call.method + ", ctx is null.");

            switch (call.method) {
                case "getPlatformVersion":
                    result.success("Android " + Build.VERSION.RELEASE);
                    break;
                case Method_ID_SmAntiFraud_create:
                    try {
                        // The call's arguments are taken as a map; any exception here or in
                        // initSmSDK is only logged, leaving the call without a reply.
                        Map<String, Object> arguments = call.arguments();
                        initSmSDK(arguments, result);
                    } catch (Exception e) {
                        Log.e(TAG, "Method_ID_SmAntiFraud_create: ", e);
                    }
                    break;
                case Method_ID_SmAntiFraud_getSDKVersion:
                    result.success(SmAntiFraud.getSDKVersion());
                    break;
                default:
                    // Any other method name is answered with notImplemented.
                    result.notImplemented();
            }
        } catch (Exception e) {
        }
    }
}
