/*
 * Robolectric tests for helpers the app's libraries use: device id lookup by brand and content
 * provider, the signed HTTP client against local servers, EXIF rotation, privacy-text spans, SQL
 * sort keys, cache and database file places, the plugin provider, audio selections and closing
 * with a cause. Tests set static state, such as Build.BRAND and the privacy registries, before the
 * calls that read it. IdProvider is installed by installIdProvider only in the tests that need it.
 */
package library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.graphics.Color;
import android.os.Build;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;

import com.chuanglan.shanyan_sdk.c.OaidManager;
import com.chuanglan.shanyan_sdk.e.HttpRequest;
import com.chuanglan.shanyan_sdk.e.RequestParams;
import com.chuanglan.shanyan_sdk.e.StringResponseHandler;
import com.chuanglan.shanyan_sdk.tool.PrivacyListenerHolder;
import com.chuanglan.shanyan_sdk.tool.PrivacyTextBuilder;
import com.chuanglan.shanyan_sdk.tool.PrivacyTextTool;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.chuanglan.shanyan_sdk.utils.FileHelper;
import com.chuanglan.shanyan_sdk.utils.SignUtils;
import com.chuanglan.shanyan_sdk.utils.PreferenceHelper;
import com.sun.net.httpserver.HttpServer;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.dranetix.com.vivo.identifier.IdentifierHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import javax.imageio.ImageIO;

import cache.CacheFiles;
import exif.ExifRotationReader;
import media.AudioSelections;
import plugin.PluginProvider;
import sort.AlbumSortKt;
import sort.NameSortKt;
import sort.SongSortKt;
import sort.TrackSortKt;

@RunWith(RobolectricTestRunner.class)
public class LibraryJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The vendor's id provider: it holds an OAID only. */
    public static class IdProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Each query returns a cursor with the one column IdentifierSource reads, value, and only
         * a URI ending in OAID gets a row. For .../IdentifierId/VAID the cursor is empty,
         * moveToFirst fails and the id reads as null.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"value"});
            if ("OAID".equals(uri.getLastPathSegment())) {
                cursor.addRow(new Object[] {"oaid-1"});
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Both steps are needed: create registers the provider for the content resolver, and
     * addOrUpdateProvider lets the package manager resolve the authority, which
     * IdentifierSource.getInstance checks before giving an instance.
     */
    private void installIdProvider() {
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.vivo.vms.IdProvider";
        info.name = IdProvider.class.getName();
        info.packageName = context.getPackageName();
        Robolectric.buildContentProvider(IdProvider.class).create(info);
        org.robolectric.Shadows.shadowOf(context.getPackageManager()).addOrUpdateProvider(info);
    }

    @Test
    public void oaidIsMinusOneWithoutAProviderAndTheIdWithOne() {
        // Build.BRAND is static final, so it is set by reflection before init reads it.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "nokia");
        new OaidManager().init(context);
        assertEquals("-1", PreferenceHelper.getString(context, "oaid", null));

        ReflectionHelpers.setStaticField(Build.class, "BRAND", "vivo");
        new OaidManager().init(context);
        // The provider-backed brand also stores "-1" while no provider is installed.
        assertEquals("-1", PreferenceHelper.getString(context, "oaid", null));
        installIdProvider();
        // The same init now finds the provider, since IdentifierSource.getInstance re-checks
        // support on each call, and stores its OAID.
        new OaidManager().init(context);
        assertEquals("oaid-1", PreferenceHelper.getString(context, "oaid", null));
    }

    /**
     * The 20 s timeout ends the test should init wait without limit; the check below asks that it
     * give up within 10 s.
     */
    @Test(timeout = 20000)
    public void oaidIsMinusOneWhenTheServiceNeverConnectsOrTheDeviceHasNoId() {
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "oppo");
        PackageInfo service = new PackageInfo();
        service.packageName = "com.heytap.openid";
        service.setLongVersionCode(1);
        org.robolectric.Shadows.shadowOf(context.getPackageManager()).installPackage(service);
        // The connection is posted to this, the main thread, so it can't come while init waits.
        long start = System.currentTimeMillis();
        new OaidManager().init(context);
        assertTrue(System.currentTimeMillis() - start < 10000);
        assertEquals("-1", PreferenceHelper.getString(context, "oaid", null));

        ReflectionHelpers.setStaticField(Build.class, "BRAND", "xiaomi");
        new OaidManager().init(context);
        assertEquals("-1", PreferenceHelper.getString(context, "oaid", null));
    }

    @Test
    public void identifierHelperAnswersOnlyWithTheProvider() {
        // Before install the authority can't be resolved, so there is no instance and the OAID
        // reads as null.
        assertFalse(IdentifierHelper.isSupported(context));
        assertNull(IdentifierHelper.getOaid(context));
        installIdProvider();
        assertTrue(IdentifierHelper.isSupported(context));
        assertEquals("oaid-1", IdentifierHelper.getOaid(context));
        assertNull(IdentifierHelper.getVaid(context));
        // check fails because VAID has no row, even though OAID has one.
        assertFalse(IdentifierHelper.check(context, Arrays.asList("OAID", "VAID")));
        // getValues keeps the requested order and puts null where an id is missing.
        assertEquals(Arrays.asList("oaid-1", null), IdentifierHelper.getValues(context, Arrays.asList("OAID", "VAID")));
    }

    /**
     * Keeps whichever callback ran: the body on success, or the code (onError's second argument)
     * on failure; the other stays null.
     */
    static class Reply extends StringResponseHandler {
        String result;
        String error;
        @Override protected void onResult(String result) { this.result = result; }
        @Override public void onError(String msg, String code) { error = code; }
    }

    @Test
    public void signedPostDeliversTheBodyAndA404ReachesOnError() throws Exception {
        // Port 0 lets the system pick a free loopback port, read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler sends the request body back unchanged, so each result shows exactly what
        // post sent.
        server.createContext("/echo", ex -> {
            byte[] body = ex.getRequestBody().readAllBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            Reply ok = new Reply();
            new HttpRequest(base + "/echo", context).post(Collections.singletonMap("a", (Object) "1 2"), ok, false, "");
            // Form encoding turns the space in "1 2" into +, giving a=1+2.
            assertEquals("a=1+2", ok.result);
            Map<String, Object> params = RequestParams.getInstance().getEncryptedParams("app1", context);
            // i7 is taken out first: it must equal the signature of the remaining entries, keyed
            // with the app id.
            String i7 = (String) params.remove("i7");
            assertEquals(SignUtils.sign(params, "app1"), i7);
            Reply signed = new Reply();
            // The echoed body of freshly made params must carry the app id as i1 and the i7
            // signature.
            new HttpRequest(base + "/echo", context).post(RequestParams.getInstance().getEncryptedParams("app1", context), signed, false, "");
            assertTrue(signed.result, signed.result.contains("i1=app1") && signed.result.contains("i7="));
            Reply missing = new Reply();
            // /none has no handler, so the server answers 404; that code reaches onError and
            // result stays null.
            new HttpRequest(base + "/none", context).get(missing);
            assertNull(missing.result);
            assertEquals("404", missing.error);
        } finally {
            server.stop(0);
        }
        // A bare socket server with a backlog of 1, so the response can be written by hand.
        try (ServerSocket cutServer = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            new Thread(() -> {
                try (Socket s = cutServer.accept()) {
                    s.getInputStream().read(new byte[4096]);
                    // The body breaks off inside its first chunk.
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n8\r\npart".getBytes());
                } catch (IOException ignored) {
                }
            }).start();
            // The chunk header announces 8 bytes but only the 4 of "part" follow before the socket
            // closes, so reading the body fails and the error code is the exception's class name.
            Reply cut = new Reply();
            new HttpRequest("http://127.0.0.1:" + cutServer.getLocalPort() + "/", context).get(cut);
            assertNull(cut.result);
            assertEquals("IOException", cut.error);
        }
    }

    @Test
    public void rotationOfAJpegWithAndWithoutOrientation() throws Exception {
        File jpeg = File.createTempFile("photo", ".jpg");
        // A plain 4x4 RGB JPEG from ImageIO has no orientation tag, so the rotation is 0.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        assertEquals(0, ExifRotationReader.INSTANCE.getRotation(jpeg));
        ExifInterface exif = new ExifInterface(jpeg.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        assertEquals(90, ExifRotationReader.INSTANCE.getRotation(jpeg));
        // A missing file or bytes that are no image give 0 rather than an exception.
        assertEquals(0, ExifRotationReader.INSTANCE.getRotation(new File(jpeg.getPath() + ".missing")));
        assertEquals(90, ExifRotationReader.INSTANCE.getRotationFromBytes(Files.readAllBytes(jpeg.toPath())));
        assertEquals(0, ExifRotationReader.INSTANCE.getRotationFromBytes(new byte[] {1, 2, 3}));
    }

    @Test
    public void privacyTextLinksTheOperatorTermToItsUrl() {
        // The static registry is filled in before the text is built from it.
        PrivacyListenerHolder.Registry.operatorPrivacyName = "认证服务条款";
        PrivacyListenerHolder.Registry.operatorPrivacyUrl = "https://op";
        String[] clicked = new String[1];
        PrivacyListenerHolder.Registry.privacyOnClickListener = (url, name) -> clicked[0] = url;
        TextView text = new TextView(context);
        LinearLayout parent = new LinearLayout(context);
        // The parent starts with plain 1x1 layout params; the last check shows they become
        // RelativeLayout params.
        parent.setLayoutParams(new ViewGroup.LayoutParams(1, 1));
        PrivacyTextTool.setPrivacyText(new ShanYanUIConfig.Builder().build(), context, text, Color.BLUE, Color.GRAY, parent, -1, 20, -1, "e");
        Spanned shown = (Spanned) text.getText();
        // The text must show the operator term set above, in 《》 marks, after the default lead-in,
        // and end with the default closing.
        assertTrue(shown.toString(), shown.toString().startsWith("同意《认证服务条款》") && shown.toString().endsWith("获取本机号码"));
        // Clicking every clickable span must leave the listener holding the operator URL.
        for (ClickableSpan span : shown.getSpans(0, shown.length(), ClickableSpan.class)) {
            span.onClick(text);
        }
        assertEquals("https://op", clicked[0]);
        // A non-zero entry in getRules means ALIGN_PARENT_BOTTOM is set on the parent.
        assertTrue(((RelativeLayout.LayoutParams) parent.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0);

        PrivacyListenerHolder.Listeners.mainClauseName = "认证服务条款";
        TextView built = new TextView(context);
        ShanYanUIConfig texts = new ShanYanUIConfig.Builder().setPrivacyText("请阅读", "及", "、", "、", "后登录").build();
        // This builder takes its lead-in and closing from the custom texts, the first and the last
        // passed to setPrivacyText.
        PrivacyTextBuilder.setPrivacyText(texts, context, built, null, null, null, null, null, null, Color.BLUE, Color.GRAY, parent, -1, 20, -1, "e");
        assertTrue(built.getText().toString(), built.getText().toString().startsWith("请阅读") && built.getText().toString().endsWith("后登录"));
    }

    @Test
    public void sortKeysFallBackAndFollowOrder() {
        // Each call maps sort field, order and flag to an SQL ORDER BY term: field 3 with order 1
        // and flag true gives duration, case-insensitive, descending, and a null field with order
        // 0 falls back to title_key ascending.
        assertEquals("duration COLLATE NOCASE DESC", TrackSortKt.trackSortKey(3, 1, true));
        assertEquals("title_key ASC", TrackSortKt.trackSortKey(null, 0, false));
        assertEquals("album_key DESC", AlbumSortKt.albumSortKey(9, -1, false));
        assertEquals("date_added DESC", SongSortKt.songSortKey(1, 5, false));
        assertEquals("name ASC", NameSortKt.nameSortKey(4, 0, false));
    }

    @Test
    public void cacheAndDatabaseFilesLieUnderTheApp() {
        // newTempFile only names a file in the cache directory and doesn't create it.
        File temp = CacheFiles.INSTANCE.newTempFile(context);
        assertEquals(context.getCacheDir(), temp.getParentFile());
        assertFalse(temp.exists());
        FileHelper.init(context);
        // createFile makes the file itself, under cl_jm_file/database.
        File db = FileHelper.createFile(FileHelper.getDatabaseDir(), "a.db");
        assertTrue(db.exists());
        assertTrue(db.getParent(), db.getParent().endsWith("cl_jm_file/database"));
    }

    @Test
    public void pluginProviderHandsOnTheLatestCallAndActivity() {
        // get() without setup only constructs the activity, enough to hold a reference.
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).get();
        PluginProvider.INSTANCE.setActivity(activity);
        MethodCall call = new MethodCall("m", null);
        MethodChannel.Result result = new MethodChannel.Result() {
            public void success(Object o) { }
            public void error(String c, String m, Object d) { }
            public void notImplemented() { }
        };
        PluginProvider.INSTANCE.setCallAndResult(call, result);
        assertSame(activity, PluginProvider.INSTANCE.getActivity());
        // getContext gives the activity's application context, not the activity.
        assertSame(activity.getApplicationContext(), PluginProvider.INSTANCE.getContext());
        assertSame(call, PluginProvider.INSTANCE.getCall());
        assertSame(result, PluginProvider.INSTANCE.getResult());
    }

    @Test
    public void audioSelectionOutsideTheTypesThrows() {
        assertEquals("genre_id like ?", AudioSelections.selectionFromType(5));
        try {
            AudioSelections.selectionFromType(6);
            // AssertionError is an Error, so the catch, which takes Exception, lets it fail the
            // test.
            throw new AssertionError("type 6 must throw");
        } catch (Exception e) {
            assertEquals("[checkAudiosFromType] value don't exist!", e.getMessage());
        }
    }

    @Test
    public void closeFailureIsSuppressedUnderACauseAndThrownWithoutOne() {
        AutoCloseable failing = () -> { throw new java.io.IOException("close"); };
        Exception cause = new IllegalStateException("action");
        // With a cause, the close failure is added to the cause as suppressed and not thrown.
        closeable.ResourcesKt.closeWithCause(failing, cause);
        assertEquals("close", cause.getSuppressed()[0].getMessage());
        closeable.ResourcesKt.closeWithCause(null, null);
        try {
            closeable.ResourcesKt.closeWithCause(failing, null);
            // Without a cause the close exception itself is thrown, and the catch checks its
            // message.
            throw new AssertionError("close must throw");
        } catch (Exception e) {
            assertEquals("close", e.getMessage());
        }
    }
}
