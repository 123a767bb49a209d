/*
 * Gets an identifier from a bound Android service. initialize checks that the service package is
 * installed with version code of at least 1. isSupported builds an Intent and binds through
 * ServiceOaidConnection. getOaid then sends the caller's package name, signing-certificate hash
 * and id type through IdServiceProxy and caches the reply. Subclasses can override the getters to
 * change what is sent.
 */
package com.chuanglan.shanyan_sdk.c;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;

import com.chuanglan.shanyan_sdk.tool.AppInfoTool;

import java.security.MessageDigest;
import java.util.concurrent.CountDownLatch;

/**
 * ouid提供者母版
 * 具体要实现OUID，需要继承后定制，再实现service的功能以及通信协议的功能
 */
public class OuidProvider implements OaidProvider {
    /**
     * checked, supported and cachedOaid are static, so every instance shares one result, even with
     * a different service package.
     */
    private static boolean checked;
    private static boolean supported;
    private String servicePackage;
    private String serviceClass;
    private String action;
    private String descriptor;
    private String packageName;
    private static String cachedOaid;
    /**
     * There is one static latch with count 1. After the first connection counts it down, await
     * returns at once for later binds by any instance.
     */
    private static final CountDownLatch serviceLatch = new CountDownLatch(1);
    private ServiceOaidConnection connection;
    private String signatureHash;

    public OuidProvider(String servicePackage, String serviceClass, String action, String descriptor) {
        this.servicePackage = servicePackage;
        this.serviceClass = serviceClass;
        this.action = action;
        this.descriptor = descriptor;
    }

    @Override
    public boolean isSupported(Context context) {
        if (context != null && !TextUtils.isEmpty(this.servicePackage)) {
            // The connection is created once and reused; once it holds a service, a repeat call
            // returns true without binding again.
            if (this.connection == null) {
                this.connection = new ServiceOaidConnection(this.descriptor, serviceLatch);
            }

            Intent intent = new Intent();
            if (TextUtils.isEmpty(this.serviceClass)) {
                intent.setPackage(this.servicePackage);
            } else {
                intent.setComponent(new ComponentName(this.servicePackage, this.serviceClass));
            }

            if (!TextUtils.isEmpty(this.action)) {
                intent.setAction(this.action);
            }

            return this.connection.bind(context, intent);
        } else {
            return false;
        }
    }

    @Override
    public boolean initialize(Context context) {
        if (checked) {
            return supported;
        } else {
            if (context != null && !TextUtils.isEmpty(this.servicePackage)) {
                try {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(this.servicePackage, 0);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // On API 28 and above, the result is returned directly and neither checked
                        // nor supported is updated, so each call repeats the lookup; below that,
                        // the result is stored.
                        return packageInfo != null && packageInfo.getLongVersionCode() >= 1L;
                    } else {
                        supported = packageInfo != null && packageInfo.versionCode >= 1;
                    }
                } catch (Throwable e) {
                    // A package that is not installed throws here and gives false. checked stays
                    // unset, so a later call retries.
                    return false;
                }
            } else {
                supported = false;
            }

            checked = true;
            return supported;
        }
    }

    /**
     * Used in getOaid as the Binder transaction code, not as a field of the parcel.
     */
    public int getVersion() {
        return 1;
    }

    public String getPackage(Context context) {
        if (TextUtils.isEmpty(this.packageName)) {
            this.packageName = AppInfoTool.getInstance().getPackageName(context);
        }

        return this.packageName;
    }

    /**
     * SHA1 of the app's first signing certificate as lowercase hex.
     */
    public String getSignatureHash(Context context) {
        if (TextUtils.isEmpty(this.signatureHash)) {
            try {
                this.packageName = this.getPackage(context);
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(this.packageName, PackageManager.GET_SIGNATURES);
                Signature[] signatures = packageInfo.signatures;
                // With no signatures, or on any exception, the field stays null, so the method
                // returns null and retries on the next call.
                if (signatures != null && signatures.length > 0) {
                    MessageDigest digest = MessageDigest.getInstance("SHA1");
                    byte[] hash = digest.digest(signatures[0].toByteArray());
                    StringBuilder builder = new StringBuilder();

                    for (byte b : hash) {
                        // 256 | (b & 255) forces three hex digits, and substring(1, 3) keeps the
                        // last two, so each byte gives two lowercase digits. For b = 0x0A, 0x10A
                        // gives "10a" and then "0a".
                        builder.append(Integer.toHexString(256 | b & 255).substring(1, 3));
                    }

                    this.signatureHash = builder.toString();
                }
            } catch (Throwable ignored) {
            }
        }

        return this.signatureHash;
    }

    public String getIdType() {
        return "OUID";
    }

    public String getSecondaryId(Context context) {
        return null;
    }

    public String getFallbackId(Context context) {
        return null;
    }

    @Override
    public String getOaid(Context context) {
        if (!TextUtils.isEmpty(cachedOaid)) {
            return cachedOaid;
        } else if (this.connection != null && this.connection.getService() != null) {
            try {
                IdServiceProxy service = this.connection.getService();
                String pkg = this.getPackage(context);
                String signature = this.getSignatureHash(context);
                String idType = this.getIdType();
                int version = this.getVersion();
                // An empty reply, including the "" returned on failure, leaves the binding in
                // place for a retry; only a non-empty id unbinds.
                cachedOaid = service.transactString(pkg, signature, idType, version);
                if (!TextUtils.isEmpty(cachedOaid)) {
                    context.unbindService(this.connection);
                }
            } catch (Throwable ignored) {
            }

            return cachedOaid;
        } else {
            // Reached when no service is bound, for example because isSupported was not called or
            // nothing connected within the wait. Only the cache, possibly null, is returned.
            return cachedOaid;
        }
    }
}
