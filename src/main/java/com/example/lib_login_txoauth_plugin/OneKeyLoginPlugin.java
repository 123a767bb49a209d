/*
 * A Flutter plugin that connects a Dart method channel to the one-key login SDK. Dart calls "init"
 * first; this stores the agreement URLs and sign-in type and replies once the SDK's init callback
 * arrives. "openLoginAuth", "openBindPhone" and "openHalfBindPhone" each install a theme on the
 * shared SDK singleton and open its auth screen. The results of those screens reach Dart as
 * channel callbacks ("onOpenLoginResult", "onLoginResult", "onClickWidgetEvent"). The channel and
 * application context set on attach are shared by every handler, and the stored URLs decide where
 * agreement links open.
 */
package com.example.lib_login_txoauth_plugin;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

import org.json.JSONObject;

public class OneKeyLoginPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

    private MethodChannel channel;

    /**
     * Set by "init" and again by "openLoginAuth", then passed to the login UI builder.
     */
    private int signInType = 0;

    private Context appContext;

    /**
     * Both stay empty until "init" supplies them; privacy clicks compare against them.
     */
    private String protocolUrl = "";
    private String privacyAgreementUrl = "";

    private void handleLoginPrivacyClick(String url, String name) {
        // Links matching one of the two URLs given at init open in this plugin's WebViewActivity;
        // any other agreement link opens in the SDK's own protocol page.
        if (url.equals(privacyAgreementUrl) || url.equals(protocolUrl)) {
            WebViewActivity.start(appContext, url);
        } else {
            OneKeyLoginManager.getInstance().startPrivacyProtocolActivity(appContext, url, name);
        }
    }

    private void handleBindPhonePrivacyClick(String url, String name) {
        if (url.equals(privacyAgreementUrl) || url.equals(protocolUrl)) {
            WebViewActivity.start(appContext, url);
        } else {
            OneKeyLoginManager.getInstance().startPrivacyProtocolActivity(appContext, url, name);
        }
    }

    /**
     * Only the code is forwarded, with the same payload on both branches, so Dart tells success
     * apart by checking for code 1000.
     */
    private void notifyLoginOpenResult(int code, String message) {
        Map<String, Object> result = new HashMap<>();
        result.put("code", code);
        if (code != 1000) {
            channel.invokeMethod("onOpenLoginResult", result);
        } else {
            channel.invokeMethod("onOpenLoginResult", result);
        }
    }

    private void notifyHalfBindPhoneOpenResult(int code, String message) {
        Map<String, Object> result = new HashMap<>();
        result.put("code", code);
        if (code != 1000) {
            channel.invokeMethod("onOpenLoginResult", result);
        } else {
            channel.invokeMethod("onOpenLoginResult", result);
        }
    }

    private void notifyBindPhoneOpenResult(int code, String message) {
        Map<String, Object> result = new HashMap<>();
        result.put("code", code);
        if (code != 1000) {
            channel.invokeMethod("onOpenLoginResult", result);
        } else {
            channel.invokeMethod("onOpenLoginResult", result);
        }
    }

    /**
     * On code 1000 the token is parsed from the JSON message, so {"token":"abc"} sends {code:1000,
     * token:"abc"}; if parsing fails, the stack trace is printed and the callback still goes out
     * without a token.
     */
    private void notifyLoginResult(int code, String message) {
        Map<String, Object> result = new HashMap<>();
        result.put("code", code);
        if (code == 1000) {
            try {
                result.put("token", new JSONObject(message).getString("token"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            channel.invokeMethod("onLoginResult", result);
        } else {
            channel.invokeMethod("onLoginResult", result);
        }
    }

    /**
     * All three result handlers send "onLoginResult", so Dart cannot tell the login, bind and
     * half-bind flows apart by method name.
     */
    private void notifyBindPhoneLoginResult(int code, String message) {
        Map<String, Object> result = new HashMap<>();
        result.put("code", code);
        if (code == 1000) {
            try {
                result.put("token", new JSONObject(message).getString("token"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            channel.invokeMethod("onLoginResult", result);
        } else {
            channel.invokeMethod("onLoginResult", result);
        }
    }

    private void notifyHalfBindPhoneLoginResult(int code, String message) {
        Map<String, Object> result = new HashMap<>();
        result.put("code", code);
        if (code == 1000) {
            try {
                result.put("token", new JSONObject(message).getString("token"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            channel.invokeMethod("onLoginResult", result);
        } else {
            channel.invokeMethod("onLoginResult", result);
        }
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        // The channel name must match the one used on the Dart side.
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "lib_login_txoauth_plugin");
        channel.setMethodCallHandler(this);
        appContext = flutterPluginBinding.getApplicationContext();
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        // Only the handler is cleared; channel and appContext keep their references.
        channel.setMethodCallHandler(null);
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        try {
            if (call.method.equals("getPlatformVersion")) {
                result.success("Android " + Build.VERSION.RELEASE);
            } else if (call.method.equals("init")) {
                String appId = "";
                if (call.arguments != null) {
                    // call.argument returns null for an absent key, and that value is what reaches
                    // the SDK's init.
                    appId = call.argument("appId");
                    this.protocolUrl = call.argument("protocolUrl");
                    this.privacyAgreementUrl = call.argument("privacyAgreementUrl");
                    // A missing signInType fails the unboxing to int, so init is skipped and the
                    // catch replies with an error.
                    this.signInType = call.argument("signInType");
                }
                // The Result is held until the SDK calls back, and replyResult answers it then.
                OneKeyLoginManager.getInstance().init(appContext, appId, (code, msg) -> replyResult(result, code, msg));
            } else if (call.method.equals("openLoginAuth")) {
                // A missing signInType fails unboxing to int. The catch below replies with an
                // error.
                this.signInType = call.argument("signInType");
                // The theme and privacy listener are set again on each open because all flows
                // share one SDK singleton; otherwise the previous flow's settings would stay in
                // place.
                OneKeyLoginManager.getInstance().setAuthThemeConfig(createLoginUiConfig(appContext, signInType), null);
                OneKeyLoginManager.getInstance().setPrivacyOnClickListener((url, privacyName) -> handleLoginPrivacyClick(url, privacyName));
                OneKeyLoginManager.getInstance().openLoginAuth(false,
                        this::notifyLoginOpenResult,
                        this::notifyLoginResult);
            } else if (call.method.equals("finishAuthControllerCompletion")) {
                // Closes the SDK's auth screen when Dart asks, for example once it has handled the
                // token.
                OneKeyLoginManager.getInstance().finishAuthActivity();
            } else if (call.method.equals("openBindPhone")) {
                OneKeyLoginManager.getInstance().setAuthThemeConfig(createBindPhoneUiConfig(appContext), null);
                OneKeyLoginManager.getInstance().setPrivacyOnClickListener((url, privacyName) -> handleBindPhonePrivacyClick(url, privacyName));
                OneKeyLoginManager.getInstance().openLoginAuth(false, this::notifyBindPhoneOpenResult, this::notifyBindPhoneLoginResult);
            } else if (call.method.equals("openHalfBindPhone")) {
                // No privacy listener is set here, so whichever one an earlier flow installed
                // stays in effect.
                OneKeyLoginManager.getInstance().setAuthThemeConfig(createHalfBindPhoneUiConfig(appContext), null);
                OneKeyLoginManager.getInstance().openLoginAuth(false, this::notifyHalfBindPhoneOpenResult, this::notifyHalfBindPhoneLoginResult);
            } else {
                result.notImplemented();
            }
        } catch (Exception e) {
            // Any exception in a branch, including failed argument unboxing, becomes an
            // "exception" error carrying the exception text.
            result.error("exception", e.toString(), null);
        }
    }


    private ShanYanUIConfig createLoginUiConfig(Context context, int signInType) {
        // The UI builder gets the application context wrapped in a WeakReference; each button
        // sends a fixed event string that Dart matches on.
        return OneKeyLoginUi.Companion.buildUiConfig(new WeakReference<>(context), signInType, protocolUrl, privacyAgreementUrl, new OneKeyLoginUi.OneKeyLoginListener() {
            @Override
            public void onOtherAccountLogin() {
                HashMap<String, Object> data = new HashMap<>();
                data.put("event", "other_custom_button");
                channel.invokeMethod("onClickWidgetEvent", data);
            }

            @Override
            public void onWXLogin() {
                HashMap<String, Object> data = new HashMap<>();
                data.put("event", "other_wx");
                channel.invokeMethod("onClickWidgetEvent", data);
            }

            @Override
            public void onWClientLogin() {
                HashMap<String, Object> data = new HashMap<>();
                data.put("event", "other_wClient");
                channel.invokeMethod("onClickWidgetEvent", data);
            }

            @Override
            public void onQQLogin() {
                HashMap<String, Object> data = new HashMap<>();
                data.put("event", "other_qq");
                channel.invokeMethod("onClickWidgetEvent", data);
            }
        });
    }

    private ShanYanUIConfig createBindPhoneUiConfig(Context context) {
        // The Kotlin builder takes a function returning Unit, which is why the click handlers
        // below are declared to return Unit.
        return LoginUi.Companion.getBindUiConfig(context, true, () -> onBindCustomButtonClick());
    }

    private ShanYanUIConfig createHalfBindPhoneUiConfig(Context context) {
        return LoginUi.Companion.getBindDialogUiConfig(context, false, () -> onHalfBindCustomButtonClick());
    }

    /**
     * Tells Dart about the custom button and then closes the auth screen; returning null satisfies
     * the Unit return type from Java.
     */
    private Unit onBindCustomButtonClick() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("event", "other_custom_button");
        channel.invokeMethod("onClickWidgetEvent", data);
        OneKeyLoginManager.getInstance().finishAuthActivity();
        return null;
    }

    private Unit onHalfBindCustomButtonClick() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("event", "other_custom_button");
        channel.invokeMethod("onClickWidgetEvent", data);
        OneKeyLoginManager.getInstance().finishAuthActivity();
        return null;
    }


    /**
     * Only code 1022 counts as success and returns the map; any other code becomes an error whose
     * code string is the number, for example 1023 gives error("1023", msg, map).
     */
    private static void replyResult(MethodChannel.Result result, int code, String msg) {
        try {
            Map<String, Object> ret = new HashMap<>();
            ret.put("code", code);
            ret.put("result", msg);

            if (code == 1022) {
                result.success(ret);
            } else {
                result.error(String.valueOf(code), msg, ret);
            }
        } catch (Exception e) {
        }
    }
}
