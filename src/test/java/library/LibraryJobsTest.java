package library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;

import androidx.exifinterface.media.ExifInterface;

import com.chuanglan.shanyan_sdk.c.OaidManager;
import com.chuanglan.shanyan_sdk.e.HttpRequest;
import com.chuanglan.shanyan_sdk.e.StringResponseHandler;
import com.chuanglan.shanyan_sdk.utils.PreferenceHelper;
import com.sun.net.httpserver.HttpServer;

import org.dranetix.com.vivo.identifier.IdentifierHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import javax.imageio.ImageIO;

import exif.ExifRotationReader;
import media.AudioSelections;

@RunWith(RobolectricTestRunner.class)
public class LibraryJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The vendor's id provider: it holds an OAID only. */
    public static class IdProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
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
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "nokia");
        new OaidManager().init(context);
        assertEquals("-1", PreferenceHelper.getString(context, "oaid", null));

        ReflectionHelpers.setStaticField(Build.class, "BRAND", "vivo");
        new OaidManager().init(context);
        assertEquals("-1", PreferenceHelper.getString(context, "oaid", null));
        installIdProvider();
        new OaidManager().init(context);
        assertEquals("oaid-1", PreferenceHelper.getString(context, "oaid", null));
    }

    @Test
    public void identifierHelperAnswersOnlyWithTheProvider() {
        assertFalse(IdentifierHelper.isSupported(context));
        assertNull(IdentifierHelper.getOaid(context));
        installIdProvider();
        assertTrue(IdentifierHelper.isSupported(context));
        assertEquals("oaid-1", IdentifierHelper.getOaid(context));
        assertNull(IdentifierHelper.getVaid(context));
        assertFalse(IdentifierHelper.check(context, Arrays.asList("OAID", "VAID")));
        assertEquals(Arrays.asList("oaid-1", null), IdentifierHelper.getValues(context, Arrays.asList("OAID", "VAID")));
    }

    static class Reply extends StringResponseHandler {
        String result;
        String error;
        @Override protected void onResult(String result) { this.result = result; }
        @Override public void onError(String msg, String code) { error = code; }
    }

    @Test
    public void postDeliversTheBodyAndA404ReachesOnError() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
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
            assertEquals("a=1+2", ok.result);
            Reply missing = new Reply();
            new HttpRequest(base + "/none", context).post(Collections.emptyMap(), missing, false, "");
            assertNull(missing.result);
            assertEquals("404", missing.error);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void rotationOfAJpegWithAndWithoutOrientation() throws Exception {
        File jpeg = File.createTempFile("photo", ".jpg");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        assertEquals(0, ExifRotationReader.INSTANCE.getRotation(jpeg));
        ExifInterface exif = new ExifInterface(jpeg.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        assertEquals(90, ExifRotationReader.INSTANCE.getRotation(jpeg));
        assertEquals(0, ExifRotationReader.INSTANCE.getRotation(new File(jpeg.getPath() + ".missing")));
    }

    @Test
    public void audioSelectionOutsideTheTypesThrows() {
        assertEquals("genre_id like ?", AudioSelections.selectionFromType(5));
        try {
            AudioSelections.selectionFromType(6);
            throw new AssertionError("type 6 must throw");
        } catch (Exception e) {
            assertEquals("[checkAudiosFromType] value don't exist!", e.getMessage());
        }
    }
}
