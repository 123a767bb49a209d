package com.chuanglan.shanyan_sdk.c;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 基于Provider获取oaid/OUID的统一封装类
 */
public class ContentProviderOaidProvider implements OaidProvider {
    /**
     * Once set, initialize returns the shared static resolved without querying PackageManager
     * again.
     */
    protected boolean checked = false;
    protected static boolean resolved;
    private String authority;
    private String path;
    /**
     * A non-empty cached value short-circuits every later getOaid call on any instance, whatever
     * its authority.
     */
    private static String cachedOaid;
    /**
     * Sent as the query's selection arguments; it stays null unless setSelectionArgs runs before
     * getOaid.
     */
    private String[] selectionArgs;

    public ContentProviderOaidProvider(String authority, String path) {
        this.authority = authority;
        this.path = path;
    }

    @Override
    public boolean isSupported(Context context) {
        return true;
    }

    @Override
    public boolean initialize(Context context) {
        if (this.checked) {
            return resolved;
        } else {
            // A null context returns false without setting checked, so a later call with a context
            // still does the lookup.
            if (context == null) {
                return false;
            } else {
                try {
                    PackageManager pm = context.getPackageManager();
                    resolved = pm != null && pm.resolveContentProvider(this.authority, 0) != null;
                } catch (Throwable e) {
                    resolved = false;
                }

                this.checked = true;
                return resolved;
            }
        }
    }

    public void setSelectionArgs(String[] args) {
        this.selectionArgs = args;
    }

    @Override
    public String getOaid(Context context) {
        if (TextUtils.isEmpty(cachedOaid)) {
            Cursor cursor = null;
            try {
                Uri uri = Uri.parse("content://" + this.authority + "/" + this.path);
                cursor = context.getContentResolver().query(uri, null, null, this.selectionArgs, null);
                if (cursor != null) {
                    // The result of moveToFirst is ignored. On an empty cursor or a missing
                    // "value" column, getString throws, the catch leaves the cache null, and the
                    // next call queries again.
                    cursor.moveToFirst();
                    cachedOaid = cursor.getString(cursor.getColumnIndex("value"));
                }
            } catch (Throwable e) {
                cachedOaid = null;
            } finally {
                // Runs on both the success and the failure path, so the cursor is closed even when
                // reading it threw.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return cachedOaid;
    }
}
