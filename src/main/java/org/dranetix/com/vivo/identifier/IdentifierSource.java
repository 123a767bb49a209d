package org.dranetix.com.vivo.identifier;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads device ids from the vendor's id content provider (content://com.vivo.vms.IdProvider/
 * IdentifierId/<TYPE>, column "value"). Without the provider there is no instance, and an id the
 * provider doesn't hold reads as null.
 */
public class IdentifierSource {
    static final String AUTHORITY = "com.vivo.vms.IdProvider";
    private static volatile IdentifierSource instance;
    private static boolean supported;

    private final Context context;

    private IdentifierSource(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Null when the device has no id provider. */
    public static IdentifierSource getInstance(Context context) {
        supported = context.getPackageManager().resolveContentProvider(AUTHORITY, 0) != null;
        if (!supported) {
            return null;
        }
        if (instance == null) {
            synchronized (IdentifierSource.class) {
                if (instance == null) {
                    instance = new IdentifierSource(context);
                }
            }
        }
        return instance;
    }

    public static IdentifierSource getSupplierInstance(Context context) {
        return getInstance(context);
    }

    public static boolean isSupported() {
        return supported;
    }

    /** True when every named id is present. */
    public boolean check(List<String> option) {
        for (String type : option) {
            if (query(type) == null) {
                return false;
            }
        }
        return true;
    }

    /** The ids in the order named, null where one is missing. */
    public List<String> getValues(List<String> option) {
        List<String> values = new ArrayList<>();
        for (String type : option) {
            values.add(query(type));
        }
        return values;
    }

    public String getOaid() { return query("OAID"); }
    public String getVaid() { return query("VAID"); }
    public String getAaid() { return query("AAID"); }
    public String getUdid() { return query("UDID"); }
    public String getUuid() { return query("UUID"); }
    public String getSerial() { return query("SERIAL"); }
    public String getOuid() { return query("OUID"); }
    public String getSupplierUdid() { return query("SUPPLIER_UDID"); }
    public String getSupplierOaid() { return query("SUPPLIER_OAID"); }
    public String getSupplierVaid() { return query("SUPPLIER_VAID"); }

    private String query(String type) {
        Uri uri = Uri.parse("content://" + AUTHORITY + "/IdentifierId/" + type);
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndex("value"));
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
