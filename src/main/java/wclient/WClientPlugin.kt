package wclient

import android.app.Activity

import cn.wh.auth.WAuthService
import cn.wh.auth.bean.Result
import cn.wh.auth.bean.WParams

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import org.json.JSONObject

/** wClientPlugin */
class WClientPlugin : FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {
    // / The MethodChannel that will the communication between Flutter and native
    // / Android
    // /
    // / This local reference serves to register the plugin with the Flutter Engine
    // / and unregister it
    // / when the Flutter Engine is detached from the Activity
    private lateinit var channel: MethodChannel
    private val authMethodName = "getAuthResult"
    // The code -1 reply for a missing activity, an unknown method or a thrown exception.
    private val failureReply = "{\"code\":\"-1\",\"message\":\"发生了异常，请使用其它方式登录\"}"
    private var activity: Activity? = null

    // 返回鉴权验证结果
    private fun sendAuthResult(result: MethodChannel.Result, authResult: Result) {
        // Only this exact result code counts as success. Any other code replies with the
        // description text instead of the auth data.
        if ("C0000000" == authResult.resultCode) {
            // 鉴权认证成功
            val idCardAuthData: String = authResult.resultData.idCardAuthData // 鉴权结果
            // The reply is a JSON string of code and message.
            result.success(JSONObject().put("code", authResult.resultCode).put("message", idCardAuthData).toString())
        } else {
            result.success(JSONObject().put("code", authResult.resultCode).put("message", authResult.resultDesc).toString())
        }
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        // This channel name must match the name used on the Dart side.
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "plugin_wclient")
        channel.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        try {
            if (call.method == authMethodName) {
                // Authentication needs an Activity; without one the call gets the code -1 reply.
                activity?.let{
                    val orgId: String? = call.argument("orgID")
                    val appId: String? = call.argument("appID")
                    val bizSeq: String? = call.argument("bizSeq")
                    // Missing arguments are passed on as null.
                    val params = WParams(orgId, appId, bizSeq, 0)
                    val service =
                        WAuthService(it, params)
                    // The reply is sent later from this callback, not before onMethodCall returns.
                    service.getAuthResult {
                        sendAuthResult(result, it)
                    }
                } ?: result.success(failureReply)

            }
            else {
                result.success(failureReply)
            }
        } catch (e: Exception) {
            result.success(failureReply)
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // After detach, calls no longer reach this instance.
        channel.setMethodCallHandler(null)
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        activity = binding.activity
    }
    override fun onDetachedFromActivity() {
        activity = null
    }
    override fun onDetachedFromActivityForConfigChanges() {
        activity = null
    }
}
