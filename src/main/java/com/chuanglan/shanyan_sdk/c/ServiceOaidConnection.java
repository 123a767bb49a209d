package com.chuanglan.shanyan_sdk.c;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 基于ANDROID SERVICE的OUID/OAID连接方案
 */
public class ServiceOaidConnection implements ServiceConnection {
    /**
     * The latch comes from the caller. bind waits on it for up to three seconds, so a service that
     * never connects, or a connection due on the waiting thread itself, gives false rather than a
     * hang.
     */
    private String descriptor;
    private CountDownLatch connectedLatch;
    private IdServiceProxy service;
    private IBinder binder;

    ServiceOaidConnection(String descriptor, CountDownLatch latch) {
        this.descriptor = descriptor;
        this.connectedLatch = latch;
    }

    public IdServiceProxy getService() {
        return this.service;
    }

    public boolean bind(Context context, Intent intent) {
        if (context == null) {
            return false;
        } else if (this.service != null) {
            return true;
        } else {
            try {
                // A failed bind returns at once; otherwise this waits until onServiceConnected has
                // delivered the binder or the wait times out.
                boolean bound = context.bindService(intent, this, Context.BIND_AUTO_CREATE) && this.connectedLatch.await(3, TimeUnit.SECONDS);
                // If an earlier connection already counted the latch down, await returns at once
                // and uses whatever binder is stored.
                this.service = IdServiceProxy.asInterface(this.binder, this.descriptor);
                return bound;
            } catch (Throwable e) {
                return false;
            }
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        try {
            this.binder = binder;
            this.connectedLatch.countDown();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Clearing service lets a later bind attempt connect again.
        this.service = null;
        this.binder = null;
    }
}
