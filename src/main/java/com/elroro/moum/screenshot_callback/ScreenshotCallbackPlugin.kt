/*
 * A Flutter plugin that connects a ScreenshotDetector to Dart over the "screenshot_callback"
 * method channel. Attaching to the engine creates the channel and the detector, and each value the
 * detector reports is sent to Dart as the argument of "onCallback". Nothing is observed until Dart
 * calls "initialize". Detaching stops the detector and unregisters the handler.
 */
package com.elroro.moum.screenshot_callback

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/** Starts the ScreenshotDetector on "initialize", stops it on "dispose", and sends its names to Dart. */
class ScreenshotCallbackPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {
    private lateinit var channel: MethodChannel
    private lateinit var detector: ScreenshotDetector

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, "screenshot_callback")
        channel.setMethodCallHandler(this)
        // The lambda reads channel only when it fires, so it always uses the channel created just
        // above.
        detector = ScreenshotDetector(binding.applicationContext) { channel.invokeMethod("onCallback", it) }
    }

    /**
     * Both known calls reply with a null success. Any other method name gets notImplemented.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "initialize" -> { detector.startObserving(); result.success(null) }
            "dispose" -> { detector.stopObserving(); result.success(null) }
            else -> result.notImplemented()
        }
    }

    /**
     * The detector is stopped here as well, so observing ends even if Dart never calls "dispose".
     */
    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        detector.stopObserving()
        channel.setMethodCallHandler(null)
    }
}
