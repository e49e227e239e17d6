/*
 * Firebase messaging service that turns incoming messages with a notification payload into local
 * notifications, and passes each new registration token to NotificationHelper. If the data payload
 * has a "url" key, the notification opens the app's launch intent with that url in the "NeoUrl"
 * extra. Otherwise it opens the launcher activity class directly, with no extras. Both paths post
 * with id 0, so each new notification replaces the previous one. Data-only messages are only
 * logged.
 */
package com.fenlevo.neosdk.base.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.util.Map;

import app.account.NotificationHelper;

public class NeoMessagingService extends FirebaseMessagingService {
    /**
     * Both notification paths post to this channel id; on Android 8.0 and later a notification
     * only shows if a channel with this id exists.
     */
    private static final String DEFAULT_NOTIFICATION_CHANNEL_ID = "default";

    /**
     * Called by FCM when pending messages were deleted; only logged here.
     */
    @Override
    public final void onDeletedMessages() {
        String strMsg = "";
        NeoLog.s("onDeletedMessages", strMsg, "");

        super.onDeletedMessages();
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // getFrom gives the sender id or topic the message came through; it is only logged.
        String strMsg = remoteMessage.getFrom();
        NeoLog.d("onMessageReceived", strMsg, "");

        // Check if message contains a notification payload.
        if (null != remoteMessage.getNotification()) {
            strMsg = remoteMessage.getNotification().getBody();
            NeoLog.d("onMessageReceived", strMsg, "");

            String url = "";
            // getData returns the key/value payload; a message sent without data gives an empty
            // map, so containsKey is then false.
            Map<String, String> data = remoteMessage.getData();

            if (data.containsKey("url")) { //跳轉畫面
                url = data.get("url");

                String strTiltle = remoteMessage.getNotification().getTitle();
                String strMsg2 = remoteMessage.getNotification().getBody();
                String packagename = getPackageName();
                // getLaunchIntentForPackage returns null when the package has no launcher
                // activity, which the next check handles by logging instead of posting.
                Intent notificationIntent = getPackageManager()
                        .getLaunchIntentForPackage(packagename);

                if (null == notificationIntent) {
                    NeoLog.e("sendNotification", "Launch intent is null for package: " + packagename, "");
                } else {
                    // CLEAR_TOP reuses a running instance of the launch activity and finishes any
                    // activities above it.
                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    // The url reaches the opened activity under the "NeoUrl" extra key.
                    notificationIntent.putExtra("NeoUrl", url);

                    PendingIntent pendingIntent;
                    // Android 12 (S) and later require a mutability flag. UPDATE_CURRENT with
                    // request code 0 replaces the extras of any existing matching PendingIntent,
                    // so the newest url wins.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    } else {
                        // Before Android 12 the PendingIntent is ONE_SHOT, so it can be sent only
                        // once.
                        pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
                    }

                    Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    // The small icon is looked up by the resource name "app_icon" in drawable;
                    // getIdentifier returns 0 when no such resource exists.
                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, DEFAULT_NOTIFICATION_CHANNEL_ID)
                            .setSmallIcon(this.getResources().getIdentifier("app_icon", "drawable", packagename))
                            .setContentTitle(strTiltle)
                            .setContentText(strMsg2)
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setContentIntent(pendingIntent);
                    NotificationManager notificationManager =
                            (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                    // Id 0 is shared with the other branch, so any notification from this service
                    // replaces the last one shown.
                    notificationManager.notify(0, notificationBuilder.build());
                }
            } else {

                String strTiltle = remoteMessage.getNotification().getTitle();
                String strMsg2 = remoteMessage.getNotification().getBody();
                NeoLog.s("sendNotification", "", "");

                // Outside an incoming binder call, getCallingUid returns this process's own uid,
                // so this normally resolves to the app's own package name; it is used only for the
                // icon lookup.
                String packagename = getPackageManager().getNameForUid(Binder.getCallingUid());
                Class<?> claxx = null;
                try {
                    // The intent targets the package's launcher activity.
                    claxx = Class.forName(getPackageManager().getLaunchIntentForPackage(getPackageName()).getComponent().getClassName());
                } catch (Exception ex) {
                    // Any Exception is caught here, including a NullPointerException when the app
                    // has no launch intent; claxx then stays null and nothing is posted.
                    NeoLog.e("sendNotification", "ClassNotFoundException,ignore it,catched", "");
                }
                if (claxx != null) {
                    Intent notificationIntent = new Intent(this, claxx);
                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    PendingIntent pendingIntent;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // No UPDATE_CURRENT is needed here because this intent carries no extras.
                        pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
                    } else {
                        // Flags 0 before Android 12: the PendingIntent is mutable and can be
                        // reused.
                        pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
                    }

                    Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, DEFAULT_NOTIFICATION_CHANNEL_ID)
                            .setSmallIcon(this.getResources().getIdentifier("app_icon", "drawable", packagename))
                            .setContentTitle(strTiltle)
                            .setContentText(strMsg2)
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setContentIntent(pendingIntent);
                    NotificationManager notificationManager =
                            (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                    notificationManager.notify(0, notificationBuilder.build());
                }
            }
        }
    }

    /**
     * FCM calls this when it issues or rotates the token; a failure while forwarding it is logged
     * and not rethrown.
     */
    @Override
    public final void onNewToken(String newToken) {
        NeoLog.s("onNewToken", newToken, "");
        try {
            sendRegistrationToServer(newToken);
        } catch (Exception ex) {
            ex.printStackTrace();
            NeoLog.e("sendRegistrationToServer", ex.getLocalizedMessage(), "");
        }
    }

    private void sendRegistrationToServer(String token) throws Exception {
        NeoLog.s("sendRegistrationToServer", token, "");
        // The token is handed to the NotificationHelper singleton, which takes it from here.
        NotificationHelper.getInstance().setPushId(token);
    }
}
