/*
 * Starts SupportActivity from the stored activity with the web URL and close-view flag as "webUrl"
 * and "showCloseView" extras; it uses plain startActivity, so unlike OpenSupportForResultRunnable
 * no result comes back.
 */
package com.fenlevo.neosdk.module.login;

import android.app.Activity;
import android.content.Intent;

public final class OpenSupportRunnable implements Runnable {
    public final Activity activity;
    public final String webUrl;


    public final boolean showCloseView;

    public OpenSupportRunnable(Activity activity, String str,
                               boolean showCloseView) {
        this.activity = activity;
        this.webUrl = str;

        this.showCloseView = showCloseView;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(activity, SupportActivity.class);
        intent.putExtra("webUrl", this.webUrl);

        intent.putExtra("showCloseView", this.showCloseView);
        activity.startActivity(intent);
    }
}
