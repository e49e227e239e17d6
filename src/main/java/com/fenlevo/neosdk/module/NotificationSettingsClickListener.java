/*
 * Dialog button listener that builds an intent for the system app-notification settings screen and
 * launches it from the stored Activity. How the app is identified depends on the API level.
 */
package com.fenlevo.neosdk.module;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

/**
 * 描述：打开本应用的通知设置页
 */
public final class NotificationSettingsClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public NotificationSettingsClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        int sdkInt = Build.VERSION.SDK_INT;
        // Android 8.0 and later read the package from Settings.EXTRA_APP_PACKAGE. Android 5.0 to
        // 7.1 use the app_package and app_uid extras instead. Below 5.0 no extras are set and the
        // intent is started bare.
        if (sdkInt >= Build.VERSION_CODES.O) {
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else if (sdkInt >= Build.VERSION_CODES.LOLLIPOP && sdkInt < Build.VERSION_CODES.O) {
            intent.putExtra("app_package", activity.getPackageName());
            intent.putExtra("app_uid", activity.getApplicationInfo().uid);
        }
        activity.startActivity(intent);
    }
}
