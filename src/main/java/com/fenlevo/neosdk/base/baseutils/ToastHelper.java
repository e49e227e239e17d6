/*
 * Shows a short toast from any thread, posting to the main looper when needed, and keeps one
 * shared Toast so that a new message cancels the one still on screen.
 */
package com.fenlevo.neosdk.base.baseutils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastHelper {

    /**
     * Only touched inside doShowToast, which toast() always runs on the main thread.
     */
    private static Toast toast;

    private static void doShowToast(Activity baseElement, String text) {
        try {
            if (toast == null) {
                toast = Toast.makeText(baseElement, text, Toast.LENGTH_SHORT);
            } else {
                toast.cancel();
                toast = Toast.makeText(baseElement, text, Toast.LENGTH_SHORT);
            }
            toast.show();
        }catch (Exception ex){
            // Failures are logged through NeoLog.e, which also sends them as a UDP warning.
            NeoLog.e("doShowToast","doShowToast Exception:",ex.getMessage());
        }
    }

    public static void toast(final Context baseElement, final String text) {
        // A Context that is not an Activity is ignored silently, so an application context shows
        // nothing.
        if (baseElement instanceof Activity) {
            Activity activity = (Activity) baseElement;
            if (Looper.getMainLooper() == Looper.myLooper()) {
                // curr run on ui
                doShowToast(activity, text);
            } else {
                // curr run on non-ui thread
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        doShowToast(activity, text);
                    }
                });
            }
        }
    }
}
