/*
 * Stand-in for Google Play services' availability check: reports the services present only when
 * their package is installed on the device.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability instance = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return instance;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return ConnectionResult.SUCCESS;
        } catch (Exception e) {
            return ConnectionResult.SERVICE_MISSING;
        }
    }

    /**
     * Any code but SUCCESS gives SERVICE_MISSING here, unlike the SDK, which names each code.
     */
    public String getErrorString(int code) {
        return code == ConnectionResult.SUCCESS ? "SUCCESS" : "SERVICE_MISSING";
    }

    public Dialog getErrorDialog(Activity activity, int code, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage(getErrorString(code)).create();
    }
}
