/*
 * Holds one lazily created shared instance that stores a push id, builds notification JSON
 * payloads, and creates the app's notification channel. The push id starts as "-1". Both accessors
 * concatenate with an empty string, so a null passed to setPushId is stored as the text "null" and
 * getPushId never returns null.
 */
package app.account;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class NotificationHelper {
    public static NotificationHelper instance;
    public String pushId = "-1";

    public final String getPushId() {
        return "" + this.pushId;
    }

    public final void setPushId(String str) {
        this.pushId = "" + str;
    }

    /**
     * Type is stored as a string, but time and data as numbers. On a JSONException the trace is
     * printed and the keys already put are still returned.
     */
    public static String buildNotificationJson(NotificationHelper helper, String packageName, int type, String title, String message, long time, int data) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("type", "" + type);
            jSONObject.put("tiltle", title);
            jSONObject.put("msg", message);
            jSONObject.put("time", time);
            jSONObject.put("data", data);
            jSONObject.put("packagename", packageName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject.toString();
    }

    public static NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    public static void createNotificationChannel2(Activity activity) {
        NeoLog.s("createNotificationChannel", "createNotificationChannel", "");
        // Channels exist only from API 26, so older versions create nothing. Importance 3 is
        // IMPORTANCE_DEFAULT, and the channel id is the package name, with app_name as both name
        // and description.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel notificationChannel = new NotificationChannel(activity.getPackageName(), ResUtil.getInstance(activity).getString("app_name"), 3);
            notificationChannel.setDescription(ResUtil.getInstance(activity).getString("app_name"));
            activity.getSystemService(NotificationManager.class).createNotificationChannel(notificationChannel);
        }
    }
}
