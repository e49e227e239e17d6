package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.pojo.IdSupplierImpl;

/**
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid, a device-ID service that can't be reached here).
 * The device's OAID is what {@link #oaid} names (a test sets it); none set means an unsupported device.
 */
public class MdidSdkHelper {
    public static final int SDK_VERSION_CODE = 20230516;
    public static String oaid;

    /**
     * Any text holding CERTIFICATE passes; the SDK verifies the certificate.
     */
    public static boolean InitCert(Context context, String cert) {
        return cert != null && cert.contains("CERTIFICATE");
    }

    public static void setGlobalTimeout(long timeout) {
    }

    /** 1008612: unsupported device; 1008610: answered synchronously through the listener. */
    public static int InitSdk(Context context, boolean log, boolean isGetOAID, boolean isGetVAID, boolean isGetAAID, IIdentifierListener listener) {
        if (oaid == null) {
            return 1008612;
        }
        listener.onSupport(new IdSupplierImpl(oaid));
        return 1008610;
    }
}
