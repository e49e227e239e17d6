/*
 * Starts SupportActivity from the stored activity for a result with request code 10001, passing
 * the web URL and close-view flag as the "webUrl" and "showCloseView" extras.
 */
package com.fenlevo.neosdk.module.login;

import android.app.Activity;
import android.content.Intent;

public final class OpenSupportForResultRunnable implements Runnable {
    public final Activity activity;
    public final String webUrl;

    public final boolean showCloseView;

    public OpenSupportForResultRunnable(Activity activity, String str,
                                        boolean showCloseView) {
        this.activity = activity;
        this.webUrl = str;

        this.showCloseView = showCloseView;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(this.activity, SupportActivity.class);
        intent.putExtra("webUrl", this.webUrl);

        intent.putExtra("showCloseView", this.showCloseView);
        // Android returns the result to this activity's onActivityResult tagged with 10001.
        this.activity.startActivityForResult(intent, 10001);
    }
}
