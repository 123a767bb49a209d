/*
 * Wraps an IBinder so a caller can request one string through a Binder transaction under a given
 * interface descriptor. asInterface supplies the proxy. transactString fills a request parcel,
 * calls transact with the caller's code and reads the reply string.
 */
package com.chuanglan.shanyan_sdk.c;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.text.TextUtils;

public class IdServiceProxy implements IInterface {
    private IBinder binder;
    private String descriptor;

    private IdServiceProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    static IdServiceProxy asInterface(IBinder binder, String descriptor) {
        if (binder == null) {
            return null;
        } else {
            IInterface localInterface = binder.queryLocalInterface(descriptor);
            // queryLocalInterface is non-null only for a binder in the same process; for any other
            // binder, each call builds a new wrapper.
            return localInterface instanceof IdServiceProxy ? (IdServiceProxy) localInterface : new IdServiceProxy(binder, descriptor);
        }
    }

    /**
     * Sends the non-empty arguments to the remote service and reads back a string.
     * The transaction code is passed as {@code code}.
     */
    public String transactString(String packageName, String signature, String idType, int code) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken(this.descriptor);
            // Empty arguments are left out rather than written, so the remote side receives fewer
            // fields. With all three empty, only the interface token is sent.
            if (!TextUtils.isEmpty(packageName)) {
                data.writeString(packageName);
            }

            if (!TextUtils.isEmpty(signature)) {
                data.writeString(signature);
            }

            if (!TextUtils.isEmpty(idType)) {
                data.writeString(idType);
            }

            this.binder.transact(code, data, reply, 0);
            reply.readException();
            return reply.readString();
        } catch (Throwable e) {
            // Any failure, including a remote exception rethrown by readException, yields an empty
            // string rather than null.
            return "";
        } finally {
            try {
                data.recycle();
                reply.recycle();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public IBinder asBinder() {
        return this.binder;
    }
}
