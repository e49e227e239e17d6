package com.taldalia.game.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.taldalia.game.dialog.FloatPermissionDialog;

/**
 * 悬浮窗权限：已允许则直接继续，否则先用 FloatPermissionDialog 询问，同意后打开系统的悬浮窗设置页
 */
public class FloatWindowPermission {

    public interface OnConfirmResult {
        void confirmResult(boolean confirm);
    }

    public static void apply(final Activity activity, Runnable granted) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity)) {
            granted.run();
            return;
        }
        new FloatPermissionDialog(activity, new OnConfirmResult() {
            @Override
            public void confirmResult(boolean confirm) {
                if (confirm) {
                    activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + activity.getPackageName())));
                }
            }
        }).show();
    }
}
