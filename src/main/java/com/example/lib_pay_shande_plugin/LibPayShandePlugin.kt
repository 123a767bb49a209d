/*
 * Connects a Flutter method channel to a payment SDK on Android. A "cashierPay" call hands an
 * order JSON to PayUtil.CashierPayMulti on the attached activity. The result comes back through
 * the activity-result listener: on success it launches a WeChat mini program with the returned
 * token, and on failure it toasts the returned message. A later intent whose data carries payCode
 * is toasted as success only when payCode is "2". The activity field is set on attach and cleared
 * on detach, and the handlers that use it check it first, so events while detached do nothing.
 */
package com.example.lib_pay_shande_plugin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.widget.Toast

import com.pay.paytypelibrary.base.OrderInfo
import com.pay.paytypelibrary.base.PayUtil
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugin.common.PluginRegistry

/** LibPayShandePlugin */
class LibPayShandePlugin : FlutterPlugin, MethodCallHandler, ActivityAware, PluginRegistry.NewIntentListener {
    // The MethodChannel that will the communication between Flutter and native Android
    //
    // This local reference serves to register the plugin with the Flutter Engine and unregister it
    // when the Flutter Engine is detached from the Activity
    private lateinit var channel: MethodChannel

    /**
     * Set by onAttachedToActivity and cleared by both detach callbacks; null means there is no
     * activity to start payment or show toasts from.
     */
    private var activity: Activity? = null

    private val activityResultListener = object : PluginRegistry.ActivityResultListener {
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
            // 处理 Activity 结果
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // 成功
                    when (requestCode) {
                        // Only request code 100 is acted on when the result is OK; any other code
                        // with RESULT_OK does nothing.
                        100 -> {
                            data?.let {
                                // The cast to a nullable OrderInfo makes a missing extra yield
                                // null, and TextUtils.isEmpty treats a null tokenId as empty, so
                                // either case skips the launch.
                                val orderInfo =
                                    it.getSerializableExtra("orderInfo") as OrderInfo?

                                if (orderInfo != null && !TextUtils.isEmpty(orderInfo.tokenId)) {
                                    activity?.let { act ->
                                        // 跳入微信小程序
                                        startMiniProgram(
                                            act,
                                            orderInfo
                                        )
                                    }
                                }
                            }
                        }
                    }

                }
                else -> {
                    // 失败
                    data?.let {
                        // Reached for every result code other than RESULT_OK, including
                        // cancellation; a missing or empty retMsg shows no toast.
                        val retMsg = it.getStringExtra("retMsg")
                        if (!TextUtils.isEmpty(retMsg) && activity != null) {
                            Toast.makeText(activity!!, retMsg, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }

            // False reports the result as unconsumed, so other listeners on the binding still
            // receive it.
            return false
        }

    }

    //拉起微信小程序
    private fun startMiniProgram(context: Context, orderInfo: OrderInfo) {
        val wxAppId = orderInfo.wxAppId
        // The API object is created and registered with the app id carried in the order, not one
        // fixed in the plugin.
        val wxapi: IWXAPI = WXAPIFactory.createWXAPI(context, wxAppId)
        wxapi.registerApp(wxAppId)
        val req = WXLaunchMiniProgram.Req()
        req.userName = orderInfo.ghOriId //微信小程序原始id
        // Plain concatenation: pathUrl "pages/pay?" with tokenId "abc" gives
        // "pages/pay?token_id=abc".
        req.path = orderInfo.pathUrl + "token_id=" + orderInfo.tokenId //拉起的小程序页路径+要传递的参数
        req.miniprogramType = orderInfo.miniProgramType.toInt()
        wxapi.sendReq(req)
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        // Dart code must use this same channel name to reach onMethodCall.
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "lib_pay_shande_plugin")
        channel.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        if (call.method == "getPlatformVersion") {
            result.success("Android ${Build.VERSION.RELEASE}")
        } else if (call.method == "cashierPay") {
            // With no arguments or no attached activity, cashierPay starts no payment.
            if (call.arguments != null && activity != null) {
                //调用在Activity上的支付方法
                val orderJson = call.argument<String>("orderJson")

                // orderJson is passed on unchanged and may be null if the arguments lack that key.
                activity?.let { PayUtil.CashierPayMulti(it, orderJson) }
            }
            // The outcome comes later, through the activity result and the return link.
            result.success(null)
        } else {
            // Any method name other than the two handled above is reported back to Dart as not
            // implemented.
            result.notImplemented()
        }
    }


    override fun onNewIntent(intent: Intent): Boolean {
        // Below API 25 no return link is handled and no toast is shown.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) return false
        intent.data?.let {
            activity?.let { act ->
                val payCode = it.getQueryParameter("payCode")
                // Only payCode exactly "2" counts as success; a missing parameter or any other
                // value shows the failure message.
                val msg = if ("2" == payCode) {
                    "充值成功"
                } else {
                    "充值失败"
                }
                Toast.makeText(act, msg, Toast.LENGTH_SHORT).show()
            }
        }
        // Returns false even after showing a toast, so the intent still reaches other new-intent
        // listeners.
        return false
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
        // 添加Activity结果监听器
        binding.addActivityResultListener(activityResultListener)
        // This registration is what routes return-link intents to onNewIntent.
        binding.addOnNewIntentListener(this)
    }

    /**
     * Runs the full attach path again, so the activity and both listeners are set on the new
     * binding.
     */
    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        // 配置更改时重新附加
        onAttachedToActivity(binding)
    }

    override fun onDetachedFromActivityForConfigChanges() {
        // 配置更改时分离
        activity = null
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Clearing the handler stops further Dart calls from reaching this instance.
        channel.setMethodCallHandler(null)
    }

    override fun onDetachedFromActivity() {
        activity = null
    }
}
