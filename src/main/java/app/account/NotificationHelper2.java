/*
 * Builds and posts notifications that open a given activity the way a launcher tap does. On
 * Android 8 and later the constructor creates a "default" channel and buildNotification targets
 * it; older versions set a priority instead. buildNotification finds the activity class by name,
 * wraps a launcher intent in a PendingIntent, and sets title, text, app icon and auto-cancel.
 * notify2 posts the built result. The NotificationManager is fetched on first use and then cached.
 */
package app.account;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class NotificationHelper2 extends ContextWrapper {

    public NotificationManager notificationManager;

    public NotificationChannel defaultChannel;

    public static NotificationHelper2 instance;

    public NotificationHelper2(Context context) {
        super(context);
        // Channels exist only from API 26; the id "default" must match the one buildNotification
        // passes to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.defaultChannel = new NotificationChannel("default", "Default Channel", NotificationManager.IMPORTANCE_DEFAULT);
            this.defaultChannel.setDescription("this is default channel!");
            this.getNotificationManager().createNotificationChannel(defaultChannel);
        }
    }

    public final Notification.Builder buildNotification(Context context, String
            activityClassName, String title, String content) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(this, "default");
        } else {
            builder = new Notification.Builder(this);
            builder.setPriority(Notification.PRIORITY_DEFAULT);
        }
        Class activityClass;
        try {
            activityClass = Class.forName(activityClassName);
        } catch (Exception catched) {
            NeoLog.e("getNotification", "ClassNotFoundException,ignore it,catched", catched.getLocalizedMessage());
            // An unknown class name returns null instead of a builder; notify2 calls build() on
            // its argument, so a caller must check for null first.
            return null;
        }
        // MAIN and LAUNCHER with NEW_TASK and RESET_TASK_IF_NEEDED make a tap bring the app's
        // existing task forward, as a launcher tap does.
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setComponent(new ComponentName(this, activityClass));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        PendingIntent pendingIntent;
        // From Android 12 a PendingIntent must state whether it is mutable; FLAG_IMMUTABLE meets
        // that requirement.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        }
        builder.setContentIntent(pendingIntent);
        builder.setContentTitle(title);
        builder.setContentText(content);
        // The icon is looked up by the name "app_icon" in the given context's package; if no such
        // drawable exists, the id is 0.
        int iconId = context.getResources().getIdentifier("app_icon", "drawable",
                context.getPackageName());
        builder.setSmallIcon(iconId);
        builder.setFullScreenIntent(null, true);
        builder.setAutoCancel(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        }
        return builder;
    }

    public final void notify2(int id, Notification.Builder builder) {
        // If the system service returns null, posting is skipped without any error.
        if (this.getNotificationManager() != null) {
            this.getNotificationManager().notify(id, builder.build());
        }
    }

    public final NotificationManager getNotificationManager() {
        if (this.notificationManager == null) {
            this.notificationManager = (NotificationManager) this.getSystemService("notification");
        }
        return this.notificationManager;
    }

}
