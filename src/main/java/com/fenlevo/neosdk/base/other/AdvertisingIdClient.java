/*
 * Binds to the advertising-id service and waits up to ten seconds for its binder. It then makes
 * two raw binder transactions: code 1 reads the id string and code 2 reads the limit-tracking
 * flag. The call blocks its thread, so it must not run on the main thread, where
 * onServiceConnected is delivered and the wait could only time out.
 */
package com.fenlevo.neosdk.base.other;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Reads the Google advertising id from Google Play services' identifier service.
 */
public final class AdvertisingIdClient {
    public static final class AdInfo {
        private final String id;
        private final boolean limitAdTracking;

        AdInfo(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTracking;
        }
    }

    public static AdInfo getAdvertisingIdInfo(Context context) throws Exception {
        // Throws NameNotFoundException when the Play Store package is missing, before any binding
        // is tried.
        context.getPackageManager().getPackageInfo("com.android.vending", 0);
        // The capacity is one, so the binder from onServiceConnected is handed to the waiting
        // caller, and a second connect is dropped by offer.
        LinkedBlockingQueue<IBinder> queue = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                queue.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms");
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IllegalStateException("Google Play services not available");
        }
        try {
            IBinder binder = queue.poll(10, TimeUnit.SECONDS);
            if (binder == null) {
                throw new IllegalStateException("advertising id service timeout");
            }
            // Code 2 replies with an int, and only 1 counts as limited tracking.
            return new AdInfo(call(binder, 1, false), call(binder, 2, true).equals("1"));
        } finally {
            // Unbinds after success, timeout or failure alike.
            context.unbindService(connection);
        }
    }

    private static String call(IBinder binder, int code, boolean flag) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
            // Code 2 takes one int argument after the interface token, while code 1 takes none.
            if (flag) {
                data.writeInt(1);
            }
            binder.transact(code, data, reply, 0);
            reply.readException();
            return flag ? String.valueOf(reply.readInt()) : reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
