/*
 * Wraps one NotificationManager and one Notification.Builder, both made in the constructor. The
 * chained setters change that shared builder, and sendNotification fills in title, text and icon,
 * then builds and posts the notification under an id that cleanNotification later cancels.
 * Whatever the setters set stays on the builder for every later send from the same instance.
 */
package com.taldalia.game.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

/**
 * 下载进度通知
 */
public class NotificationUtils {
    private final NotificationManager manager;
    private final android.app.Notification.Builder builder;

    public NotificationUtils(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From API 26 a notification needs a channel, so a low-importance channel is registered
        // and the builder is tied to it; older versions use the builder without a channel.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("lelan_download", "download", NotificationManager.IMPORTANCE_LOW));
            builder = new android.app.Notification.Builder(context, "lelan_download");
        } else {
            builder = new android.app.Notification.Builder(context);
        }
    }

    public NotificationUtils setOngoing(boolean ongoing) {
        builder.setOngoing(ongoing);
        return this;
    }

    public NotificationUtils setContentIntent(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    public NotificationUtils setTicker(String ticker) {
        builder.setTicker(ticker);
        return this;
    }

    public NotificationUtils setPriority(int priority) {
        builder.setPriority(priority);
        return this;
    }

    public void sendNotification(int id, String title, String content, int icon) {
        manager.notify(id, builder.setContentTitle(title).setContentText(content).setSmallIcon(icon).build());
    }

    public void cleanNotification(int id) {
        manager.cancel(id);
    }
}
