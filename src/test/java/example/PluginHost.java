/*
 * Runs the project's plugins under Robolectric as a Flutter host would. The constructor sets up
 * one HostActivity and attaches each plugin to an engine binding, then to the activity binding
 * when it is ActivityAware. call sends a method call through the messenger and idles the main
 * looper before reading the reply; callLine turns a text line into such a call or a new intent;
 * shown launches the activities calls started and reports toasts.
 */
package example;

import android.app.Activity;
import android.content.Intent;

import com.elroro.moum.screenshot_callback.ScreenshotCallbackPlugin;
import com.example.common_lib_plugin.CommonLibPlugin;
import com.example.lib_login_txoauth_plugin.OneKeyLoginPlugin;
import com.example.lib_pay_shande_plugin.LibPayShandePlugin;
import com.ishumei.sm_fraud.SmFraudPlugin;
import com.pay.paytypelibrary.base.PayUtil;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import wclient.WClientPlugin;

/**
 * The host's part of a Flutter app, run under Robolectric: one activity, every plugin of the
 * project attached to the stand-in engine, calls sent as from Dart.
 */
public class PluginHost {
    /** The host activity hands results and new intents to the plugins, as Flutter's does. */
    public static class HostActivity extends Activity implements PayUtil.Reply {
        /**
         * Must be set before any pay result or new intent arrives; the constructor sets it right
         * after the activity is set up.
         */
        public ActivityPluginBinding binding;

        @Override
        public void onPayResult(int requestCode, int resultCode, Intent data) {
            binding.onActivityResult(requestCode, resultCode, data);
        }

        @Override
        protected void onNewIntent(Intent intent) {
            super.onNewIntent(intent);
            // super first, then the binding, so plugins see the URI of each "intent" line.
            binding.onNewIntent(intent);
        }
    }

    /**
     * One "channel method arguments" entry per call a plugin sent toward Dart; the reader clears
     * it after printing.
     */
    public final List<String> toDart = new ArrayList<>();
    public final HostActivity activity;
    /**
     * Attached in this order, each one to the engine binding before the activity binding.
     */
    public final FlutterPlugin[] plugins = {new CommonLibPlugin(), new OneKeyLoginPlugin(), new LibPayShandePlugin(),
            new SmFraudPlugin(), new WClientPlugin(), new ScreenshotCallbackPlugin()};
    private final ActivityController<HostActivity> controller;
    private final BinaryMessenger messenger;
    /**
     * Toasts already reported, so each report covers only toasts shown since.
     */
    private int toastsSeen;

    public PluginHost() {
        // As on a device, data that is no image decodes to nothing.
        org.robolectric.shadows.ShadowBitmapFactory.setAllowInvalidImageData(false);
        messenger = new BinaryMessenger((channel, method, args) -> toDart.add(channel + " " + method + " " + args));
        controller = Robolectric.buildActivity(HostActivity.class).setup();
        activity = controller.get();
        activity.binding = new ActivityPluginBinding(activity);
        FlutterPlugin.FlutterPluginBinding engine = new FlutterPlugin.FlutterPluginBinding(activity.getApplicationContext(), messenger);
        for (FlutterPlugin p : plugins) {
            p.onAttachedToEngine(engine);
            if (p instanceof ActivityAware) {
                ((ActivityAware) p).onAttachedToActivity(activity.binding);
            }
        }
    }

    /** Sends one call and gives its reply as "success <value>", "error <code> <message>", "not implemented" or "no reply". */
    public String call(String channel, String method, Object arguments) {
        // A one-slot array lets the anonymous Result store the reply; it stays "no reply" when no
        // answer came before the looper went idle.
        final String[] reply = {"no reply"};
        messenger.send(channel, new MethodCall(method, arguments), new MethodChannel.Result() {
            public void success(Object result) { reply[0] = "success " + result; }
            public void error(String code, String message, Object details) { reply[0] = "error " + code + " " + message; }
            public void notImplemented() { reply[0] = "not implemented"; }
        });
        // Runs work posted to the main thread, so a reply posted there lands before reply[0] is
        // read.
        ShadowLooper.idleMainLooper();
        return reply[0];
    }

    /** A line "channel method {json}" sent as a call, or "intent URI" delivered to the host activity as a new intent. */
    public String callLine(String line) throws Exception {
        // A limit of three parts keeps spaces inside the JSON: "ch m {"a": 1}" splits into "ch",
        // "m" and "{"a": 1}".
        String[] parts = line.trim().split("\\s+", 3);
        if (parts[0].equals("intent")) {
            controller.newIntent(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(parts[1])));
            return "delivered";
        }
        // Without a third part the call gets null arguments; with one, it must be a JSON object,
        // turned into maps and lists.
        Object args = parts.length > 2 ? toJava(new JSONObject(parts[2])) : null;
        return call(parts[0], parts[1], args);
    }

    /** Launches each activity the code started, as Android would, and gives "opened <class>", "started <intent>" and "toast <text>" lines. */
    public List<String> shown() throws Exception {
        List<String> lines = new ArrayList<>();
        ShadowApplication app = Shadows.shadowOf(activity.getApplication());
        // Drains the activities started so far; checking toasts before each keeps them in order
        // with the openings.
        for (Intent next; (next = app.getNextStartedActivity()) != null; ) {
            toast(lines);
            // An intent with no component is only reported, not launched.
            if (next.getComponent() == null) {
                lines.add("started " + next);
                continue;
            }
            String name = next.getComponent().getClassName();
            // Loads the named class and runs it through setup with the intent it was started with.
            Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), next).setup();
            ShadowLooper.idleMainLooper();
            lines.add("opened " + name);
        }
        toast(lines);
        return lines;
    }

    private void toast(List<String> lines) {
        // One line per check: if two toasts came since the last check, only the latest text is
        // reported and the count jumps by two.
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            lines.add("toast " + ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Example: {"a":[1,null]} becomes a HashMap from a to the list [1, null]; JSONObject.NULL
     * turns into null and other values pass through unchanged. Key order is not kept.
     */
    static Object toJava(Object json) throws Exception {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            JSONObject o = (JSONObject) json;
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                map.put(k, toJava(o.get(k)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(toJava(((JSONArray) json).get(i)));
            }
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }
}
