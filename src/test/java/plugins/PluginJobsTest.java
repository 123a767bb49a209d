/*
 * Runs the app's Flutter plugins through PluginHost under Robolectric. A test sends a channel
 * name, a method and an argument map to host.call and checks the reply string, which reads as
 * "success …", "error …" or "not implemented". Messages that reach Dart outside a call are read
 * from host.toDart. A page that a call starts is read as an intent from the shadow application and
 * then built by hand. MediaProvider, registered under the media store authority, receives the
 * test's inserts so that the screenshot plugin's observer has something to see.
 */
package plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.example.lib_login_txoauth_plugin.LoginUi;
import com.example.lib_login_txoauth_plugin.R;
import com.example.lib_login_txoauth_plugin.WebViewActivity;

import example.PluginHost;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Robolectric runs the Android framework on the JVM. It also provides the shadows that the tests
 * drive: the package manager, location, build fields, toasts and the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginJobsTest {
    /**
     * setUp rebuilds this before every test. Its activity, plugin list, call method and toDart
     * record are what the tests drive and inspect.
     */
    private PluginHost host;

    /** The device's media store: it keeps inserted rows and notifies each new row's uri. */
    public static class MediaProvider extends android.content.ContentProvider {
        /**
         * Holds every inserted row in insert order. A row's position plus one is the id used in
         * its uri.
         */
        private final android.database.MatrixCursor rows = new android.database.MatrixCursor(
                new String[] {MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.RELATIVE_PATH});
        @Override public boolean onCreate() { return true; }
        /**
         * Answers every query with the full table, whatever the projection, selection or order. It
         * returns a fresh copy, so the caller can move or close it without disturbing the stored
         * rows.
         */
        @Override public android.database.Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            android.database.MatrixCursor copy = new android.database.MatrixCursor(rows.getColumnNames());
            // Starting at -1 makes the first moveToNext land on row 0. The loop leaves rows past
            // the end, and the next query resets that position.
            for (rows.moveToPosition(-1); rows.moveToNext(); ) {
                copy.addRow(new Object[] {rows.getString(0), rows.getString(1)});
            }
            return copy;
        }
        @Override public Uri insert(Uri uri, ContentValues v) {
            // Only the display name and relative path are kept; any other value in v is dropped.
            rows.addRow(new Object[] {v.getAsString(MediaStore.MediaColumns.DISPLAY_NAME), v.getAsString(MediaStore.MediaColumns.RELATIVE_PATH)});
            // The id is the new row count, so the first insert gives the base uri plus /1 and the
            // second gives /2.
            Uri row = Uri.withAppendedPath(uri, String.valueOf(rows.getCount()));
            // A content observer hears the insert through this notification. Without it, the
            // screenshot test would get no callback.
            getContext().getContentResolver().notifyChange(row, null);
            return row;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        host = new PluginHost();
    }

    /**
     * Builds an argument map from alternating keys and values, so map("a", 1) gives {a=1}. Keys
     * must be Strings, an odd count throws ArrayIndexOutOfBoundsException, and a repeated key
     * keeps its last value.
     */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    @Test
    public void smFraudAnswersAndUnknownIsNotImplemented() {
        // An unknown method gets the plain "not implemented" reply. A create call with only an
        // organization is expected to end in the onError callback rather than in a device id.
        assertTrue(host.call("sm_fraud", "getPlatformVersion", map()).startsWith("success Android "));
        assertEquals("not implemented", host.call("sm_fraud", "nothing", map()));
        assertTrue(host.call("sm_fraud", "create", map("organization", "o")).contains("onError"));
    }

    @Test
    public void commonLibDeviceAndAppInfo() {
        assertTrue(host.call("common_lib_plugin", "getPackageInfo", null).contains("packageName=com.example.lib_login_txoauth_plugin"));
        // Before any CHANNEL meta-data exists the channel is empty. This check must therefore run
        // before the package info is changed below.
        assertEquals("success ", host.call("common_lib_plugin", "getChannel", null));
        android.os.Bundle meta = new android.os.Bundle();
        meta.putString("CHANNEL", "store1");
        // Writes meta-data straight into the shadow package manager's record for this app, and the
        // next getChannel reads it back.
        org.robolectric.Shadows.shadowOf(host.activity.getPackageManager())
                .getInternalMutablePackageInfo(host.activity.getPackageName()).applicationInfo.metaData = meta;
        assertEquals("success store1", host.call("common_lib_plugin", "getChannel", null));
        assertEquals("success false", host.call("common_lib_plugin", "isVpn", null));
        assertTrue(host.call("common_lib_plugin", "getAndroidId", null).startsWith("success"));
        // The two calls must match, so the guid is stable across calls on the same host.
        String guid = host.call("common_lib_plugin", "getGuid", null);
        assertEquals(guid, host.call("common_lib_plugin", "getGuid", null));
        // No package x.y is installed under Robolectric, and the reply is false.
        assertEquals("success false", host.call("common_lib_plugin", "openWithPackageName", map("packageName", "x.y")));
        assertEquals(9, com.example.common_lib_plugin.util.ProtocolConfig.getInstance().getProtocols().size());
    }

    @Test
    public void commonLibIdsAndFixedAnswers() {
        // These replies are compared exactly. Only getMac is matched by its prefix.
        assertEquals("success true", host.call("common_lib_plugin", "initNativeUmeng", map("appKey", "k")));
        assertEquals("success ", host.call("common_lib_plugin", "getOaid", null));
        assertEquals("success 00000000-0000-0000-0000-000000000000", host.call("common_lib_plugin", "getIdfa", null));
        assertTrue(host.call("common_lib_plugin", "getMac", null).startsWith("success"));
        assertEquals("success false", host.call("common_lib_plugin", "isVirtualApp", null));
        assertEquals("success false", host.call("common_lib_plugin", "isHarmonySystem", null));
        assertEquals("success ", host.call("common_lib_plugin", "exportMusicFromAppleMusice", null));
        assertEquals("success true", host.call("common_lib_plugin", "prefetch", null));
    }

    @Test
    public void locationIsAnErrorWithoutAFixAndTheNewestFixWithOne() {
        // With no fix yet, the reply is an error with code "location" and message "no location".
        assertEquals("error location no location", host.call("common_lib_plugin", "getLocation", null));
        android.location.LocationManager lm = (android.location.LocationManager)
                host.activity.getSystemService(android.content.Context.LOCATION_SERVICE);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.5);
        fix.setLongitude(121.25);
        fix.setTime(1000);
        // simulateLocation stores the fix as the provider's last known location. The next
        // getLocation reply must carry its latitude and longitude.
        org.robolectric.Shadows.shadowOf(lm).simulateLocation(fix);
        String reply = host.call("common_lib_plugin", "getLocation", null);
        assertTrue(reply, reply.contains("latitude=31.5") && reply.contains("longitude=121.25"));
    }

    @Test
    public void deviceBrandSimulatorAndBattery() {
        org.robolectric.shadows.ShadowBuild.setBrand("Xiaomi");
        org.robolectric.shadows.ShadowBuild.setModel("M2012");
        // The reply joins brand and model with one space, so Xiaomi and M2012 give "Xiaomi M2012".
        assertEquals("success Xiaomi M2012", host.call("common_lib_plugin", "getPhoneBrand", null));
        assertEquals("success false", host.call("common_lib_plugin", "isSimulator", null));
        // Changing only the product to an emulator-style name flips isSimulator from false to
        // true. Robolectric resets Build fields between tests.
        org.robolectric.shadows.ShadowBuild.setProduct("sdk_gphone64");
        assertEquals("success true", host.call("common_lib_plugin", "isSimulator", null));
        // No battery broadcast is sticky yet, so the info map is empty.
        assertEquals("success {}", host.call("common_lib_plugin", "getBatteryInfo", null));
        // The sticky broadcast is what the next getBatteryInfo reads. Level 50 of scale 200 gives
        // 50 * 100 / 200 = 25, temperature 305 in tenths of a degree gives 30.5, and
        // BATTERY_STATUS_FULL counts as charging.
        host.activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 50).putExtra("scale", 200)
                .putExtra("status", android.os.BatteryManager.BATTERY_STATUS_FULL).putExtra("temperature", 305));
        String battery = host.call("common_lib_plugin", "getBatteryInfo", null);
        assertTrue(battery, battery.contains("level=25") && battery.contains("isCharging=true") && battery.contains("temperature=30.5"));
    }

    @Test
    public void isValidImageTellsAPngFromTextAndWithoutPathIsAnError() throws Exception {
        File png = new File(host.activity.getCacheDir(), "a.png");
        // ImageIO writes a real 3 by 2 PNG, so the check sees valid image data. The text file
        // beside it holds none.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(3, 2, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        File text = new File(host.activity.getCacheDir(), "a.txt");
        Files.write(text.toPath(), "not an image".getBytes());
        assertEquals("success true", host.call("common_lib_plugin", "isValidImage", map("path", png.getPath())));
        assertEquals("success false", host.call("common_lib_plugin", "isValidImage", map("path", text.getPath())));
        // With no path argument the handler fails, and the reply is "error exception" rather than
        // false.
        assertTrue(host.call("common_lib_plugin", "isValidImage", map()).startsWith("error exception"));
    }

    @Test
    public void xlogWritesLinesToTheLogFile() throws Exception {
        // Order matters here. The log must be initialised before i writes to it, and the
        // synchronous flush followed by close puts the line on disk before the file is read.
        host.call("common_lib_plugin", "initXlog", null);
        host.call("common_lib_plugin", "i", map("tag", "T", "message", "hello log"));
        host.call("common_lib_plugin", "flushXlog", map("isSync", true));
        host.call("common_lib_plugin", "closeXlog", null);
        // Each call writes a line in "level/tag: message" form, so tag T at info level gives "I/T:
        // hello log".
        File log = new File(host.activity.getFilesDir(), "xlog/app.log");
        assertTrue(new String(Files.readAllBytes(log.toPath())).contains("I/T: hello log"));
    }

    @Test
    public void faceServiceIsRefusedByTheLicenceCheck() {
        // Page options are passed as string flags in a map nested under config.
        Map<String, Object> config = map("showSuccessPage", "1", "showFailurePage", "1", "recordVideo", "0", "playVoice", "1", "theme", "1");
        String reply = host.call("common_lib_plugin", "startFaceService", map("faceId", "f", "order", "o", "nonce", "n",
                "sign", "s", "userId", "u", "appId", "a", "appVersion", "", "type", "none", "licence", "any", "config", config));
        // A licence of "any" is refused: the reply carries result=false and code 11001.
        assertTrue(reply, reply.contains("result=false"));
        assertTrue(reply, reply.contains("code=11001"));
    }

    @Test
    public void loginInitAnswersWithTheCode() {
        // An app id gives code 1022 and an empty id gives error 1023. Leaving out the two URLs and
        // signInType makes the call fail as "error exception".
        assertTrue(host.call("lib_login_txoauth_plugin", "init", map("appId", "id", "protocolUrl", "https://p",
                "privacyAgreementUrl", "https://q", "signInType", 0)).contains("code=1022"));
        assertTrue(host.call("lib_login_txoauth_plugin", "init", map("appId", "", "protocolUrl", "https://p",
                "privacyAgreementUrl", "https://q", "signInType", 0)).startsWith("error 1023"));
        assertTrue(host.call("lib_login_txoauth_plugin", "init", map("appId", "id")).startsWith("error exception"));
    }

    /**
     * Calls a login method, takes the intent it started and checks that it targets the auth page.
     * It then builds and sets up that activity from the same intent, because Robolectric only
     * records started activities. The returned page has already run onCreate.
     */
    private OneKeyLoginManager.AuthActivity openPage(String method, Map<String, Object> args) {
        host.call("lib_login_txoauth_plugin", method, args);
        Intent started = org.robolectric.Shadows.shadowOf(host.activity.getApplication()).getNextStartedActivity();
        assertEquals(OneKeyLoginManager.AuthActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(OneKeyLoginManager.AuthActivity.class, started).setup().get();
    }

    @Test
    public void loginPageBubbleUntilCheckedThenQqReachesDart() {
        host.call("lib_login_txoauth_plugin", "init", map("appId", "id", "protocolUrl", "https://p", "privacyAgreementUrl", "https://q", "signInType", 2));
        // Once the page's onCreate has run, Dart has received onOpenLoginResult with code 1000.
        OneKeyLoginManager.AuthActivity page = openPage("openLoginAuth", map("signInType", 2));
        assertTrue(host.toDart.toString().contains("onOpenLoginResult {code=1000}"));
        // The choose-protocol bubble starts hidden. A QQ click while the privacy box is unchecked
        // shows it and sends nothing to Dart.
        View bubble = page.findViewById(R.id.tv_choose_protocol);
        assertEquals(View.GONE, bubble.getVisibility());
        page.findViewById(R.id.iv_QQ).performClick();
        assertEquals(View.VISIBLE, bubble.getVisibility());
        assertFalse(host.toDart.toString().contains("other_qq"));
        // getPrivacyCheckBox returns the box of the page just opened. Checking it hides the
        // bubble, and the second QQ click reaches Dart as other_qq.
        CheckBox box = OneKeyLoginManager.getInstance().getPrivacyCheckBox();
        box.setChecked(true);
        assertEquals(View.GONE, bubble.getVisibility());
        page.findViewById(R.id.iv_QQ).performClick();
        assertTrue(host.toDart.toString().contains("onClickWidgetEvent {event=other_qq}"));
    }

    @Test
    public void privacyLinkWithInitUrlOpensWebView() {
        host.call("lib_login_txoauth_plugin", "init", map("appId", "id", "protocolUrl", "https://p", "privacyAgreementUrl", "https://q", "signInType", 0));
        OneKeyLoginManager.AuthActivity page = openPage("openLoginAuth", map("signInType", 0));
        // The privacy text is the second child of the check box's row, after the box itself.
        TextView privacy = (TextView) ((android.view.ViewGroup) OneKeyLoginManager.getInstance().getPrivacyCheckBox().getParent()).getChildAt(1);
        Spanned text = (Spanned) privacy.getText();
        assertTrue(text.toString().contains("隐私协议"));
        // Only the span covering the first character of the privacy clause is clicked; any other
        // link in the text is left alone.
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        int at = text.toString().indexOf("隐私协议");
        for (ClickableSpan s : spans) {
            if (text.getSpanStart(s) <= at && at < text.getSpanEnd(s)) {
                s.onClick(privacy);
            }
        }
        // The clause opens WebViewActivity with the privacyAgreementUrl from init as its url
        // extra. Building the activity from that intent checks that it can set up with it.
        Intent web = org.robolectric.Shadows.shadowOf(host.activity.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://q", web.getStringExtra("url"));
        Robolectric.buildActivity(WebViewActivity.class, web).setup();
    }

    @Test
    public void loginVersionAndFinishClosesTheAuthPage() {
        assertTrue(host.call("lib_login_txoauth_plugin", "getPlatformVersion", null).startsWith("success Android "));
        host.call("lib_login_txoauth_plugin", "init", map("appId", "id", "protocolUrl", "https://p", "privacyAgreementUrl", "https://q", "signInType", 0));
        OneKeyLoginManager.AuthActivity page = openPage("openLoginAuth", map("signInType", 0));
        // finishAuthControllerCompletion closes the open auth page, which is then finishing.
        host.call("lib_login_txoauth_plugin", "finishAuthControllerCompletion", null);
        assertTrue(page.isFinishing());
    }

    @Test
    public void bindPagesOpen() {
        host.call("lib_login_txoauth_plugin", "init", map("appId", "id", "protocolUrl", "https://p", "privacyAgreementUrl", "https://q", "signInType", 0));
        // openBindPhone takes no arguments, and the full bind page is recognised by its help view.
        OneKeyLoginManager.AuthActivity full = openPage("openBindPhone", null);
        assertNotNull(full.findViewById(R.id.tv_help));
        // The page config and the dialog config must both use the account number color when their
        // second argument is true.
        int dark = host.activity.getColor(R.color.account_login_number_color);
        assertEquals(dark, LoginUi.Companion.getBindUiConfig(host.activity, true, null).getNumberColor());
        assertEquals(dark, LoginUi.Companion.getBindDialogUiConfig(host.activity, true, null).getNumberColor());
        // On the half-screen bind page, the other-account button reaches Dart as
        // other_custom_button.
        OneKeyLoginManager.AuthActivity half = openPage("openHalfBindPhone", null);
        half.findViewById(R.id.btn_otherAccount).performClick();
        assertTrue(host.toDart.toString().contains("other_custom_button"));
    }

    @Test
    public void wclientIsRefusedAndMissingActivityArgumentsTakeItsBranches() {
        // With org and app ids, the auth service answers with its refusal code C0000001. With no
        // arguments, the reply is JSON whose code is -1.
        assertTrue(host.call("plugin_wclient", "getAuthResult", map("orgID", "o", "appID", "a", "bizSeq", "1")).contains("C0000001"));
        assertTrue(host.call("plugin_wclient", "getAuthResult", map()).contains("\"code\":\"-1\""));
    }

    @Test
    public void payIsNeverMadeAndPayCodeIntentsToast() {
        // cashierPay replies "success null" and shows an "unpaid" toast.
        assertEquals("success null", host.call("lib_pay_shande_plugin", "cashierPay", map("productCode", "1", "orderJson", "{\"a\":1}")));
        assertEquals("unpaid", ShadowToast.getTextOfLatestToast());
        assertTrue(host.call("lib_pay_shande_plugin", "getPlatformVersion", null).startsWith("success Android "));
        com.pay.paytypelibrary.base.OrderInfo order = new com.pay.paytypelibrary.base.OrderInfo();
        order.setTokenId("t");
        order.setWxAppId("wx1");
        order.setGhOriId("gh_1");
        order.setPathUrl("pages/pay?");
        order.setMiniProgramType("0");
        // A successful result for request 100 carrying a mini-program order adds no toast. The
        // count is still the 1 left by the unpaid toast.
        host.activity.onPayResult(100, android.app.Activity.RESULT_OK, new Intent().putExtra("orderInfo", order));
        assertEquals(1, ShadowToast.shownToastCount());
        // A pay deep link reaches the plugin through the activity binding's new intent. payCode 2
        // and payCode 3 each show their own toast text.
        host.activity.binding.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("app://pay?payCode=2")));
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        host.activity.binding.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("app://pay?payCode=3")));
        assertEquals("充值失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pluginsFollowTheActivityAcrossAConfigChangeAndLetItGoOnDetach() {
        // A second HostActivity acts as the activity that comes back after the configuration
        // change.
        ActivityPluginBinding next = new ActivityPluginBinding(Robolectric.buildActivity(PluginHost.HostActivity.class).setup().get());
        // Each activity-aware plugin is detached for the change and then reattached to the new
        // binding, in that order.
        for (FlutterPlugin plugin : host.plugins) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onDetachedFromActivityForConfigChanges();
                ((ActivityAware) plugin).onReattachedToActivityForConfigChanges(next);
            }
        }
        // The pay plugin now listens on the new binding's intents. The auth service still answers
        // with its refusal code, which shows it has an activity.
        next.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("app://pay?payCode=2")));
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        assertTrue(host.call("plugin_wclient", "getAuthResult", map("orgID", "o", "appID", "a")).contains("C0000001"));
        // After a full detach the auth call has no activity and falls back to the -1 reply.
        for (FlutterPlugin plugin : host.plugins) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onDetachedFromActivity();
            }
        }
        assertTrue(host.call("plugin_wclient", "getAuthResult", map("orgID", "o", "appID", "a")).contains("\"code\":\"-1\""));
    }

    @Test
    public void screenshotInsertBringsOnCallbackUntilDisposed() {
        // Registers MediaProvider under the media store authority, so the resolver inserts below
        // reach it.
        Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY);
        host.call("screenshot_callback", "initialize", map());
        ContentValues photo = new ContentValues();
        photo.put(MediaStore.MediaColumns.DISPLAY_NAME, "Screenshot_1.png");
        photo.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/");
        host.activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        // The change notification is delivered on the main looper, so the looper must be idled
        // before toDart is read.
        ShadowLooper.idleMainLooper();
        assertTrue(host.toDart.toString(), host.toDart.toString().contains("onCallback Screenshot_1.png"));
        // dispose stops the observer. toDart is cleared so the earlier callback can't satisfy the
        // final check, and a second identical insert must then bring nothing.
        host.call("screenshot_callback", "dispose", map());
        host.toDart.clear();
        host.activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        ShadowLooper.idleMainLooper();
        assertTrue(host.toDart.isEmpty());
    }
}
