/*
 * Keeps process-wide weak references to the current activity, its application context, and the
 * latest method call and result, each read through a getter that throws NotInitializedException
 * once its referent has been collected. setActivity must run before activity or context is read,
 * and setCallAndResult before call or result, because reading an unassigned lateinit field throws.
 */
package plugin

import android.app.Activity
import android.content.Context
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.lang.ref.WeakReference

/**
 * Holds weak references to the activity, context and current method call of the plugin.
 */
object PluginProvider {

    private const val NOT_INITIALIZED_MESSAGE = "Tried to get one of the methods but the 'PluginProvider' has not initialized"

    var initialized = false

    private lateinit var activityRef: WeakReference<Activity>
    /**
     * Only weak references are held, so this can throw even after setActivity, once the activity
     * is garbage collected.
     */
    val activity get() = activityRef.get() ?: throw NotInitializedException(NOT_INITIALIZED_MESSAGE)

    private lateinit var callRef: WeakReference<MethodCall>
    val call get() = callRef.get() ?: throw NotInitializedException(NOT_INITIALIZED_MESSAGE)

    private lateinit var resultRef: WeakReference<MethodChannel.Result>
    val result get() = resultRef.get() ?: throw NotInitializedException(NOT_INITIALIZED_MESSAGE)

    private lateinit var contextRef: WeakReference<Context>
    val context get() = contextRef.get() ?: throw NotInitializedException(NOT_INITIALIZED_MESSAGE)

    /**
     * Each call replaces both references together, so call and result always describe the same,
     * most recent request.
     */
    fun setCallAndResult(call: MethodCall, result: MethodChannel.Result) {
        callRef = WeakReference(call)
        resultRef = WeakReference(result)
    }

    fun setActivity(activity: Activity) {
        // The context is taken from the activity's application context rather than the activity
        // itself.
        contextRef = WeakReference(activity.applicationContext)
        activityRef = WeakReference(activity)
    }

    class NotInitializedException(msg: String) : Exception(msg)
}
