/*
 * Sends events to Firebase Analytics through a lazily created singleton. logAdEvent creates the
 * analytics client itself if initFirebase has not run. A Purchase event whose JSON data has a
 * non-empty price and currency goes out as the standard purchase event. Any other event copies its
 * map entries into the bundle.
 */
package app.account;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

// Firebase 事件上报
public final class FirebaseTracker extends AbstractPlaceholder {
    public static FirebaseTracker instance;
    public FirebaseAnalytics analytics;

    public static FirebaseTracker getInstance() {
        if (instance == null) {
            instance = new FirebaseTracker();
        }
        return instance;
    }

    // 初始化 firebase
    public void initFirebase(Activity activity) {
        analytics = FirebaseAnalytics.getInstance(activity);
        NeoLog.i("fireBase,activateActivity", " Firebase init end!", "");

    }

    // 上报事件，购买事件按价格和币种单独上报
    public void logAdEvent(Activity activity, String event, Map param) {
        NeoLog.i("firebase,adEvent", "FirebaseImpl adEvent in!", "");
        if (analytics == null) {
            analytics = FirebaseAnalytics.getInstance(activity);
        }
        try {
            // Parsed for every event, so nothing is sent unless the map's data entry holds a JSON
            // string; the failure is only logged.
            JSONObject jsonObject = new JSONObject((String) param.get("data"));
            if ("Purchase".equals(event)
                    && !TextUtils.isEmpty(jsonObject.getString("price"))
                    && !TextUtils.isEmpty(jsonObject.getString("price_currency_code"))) {
                Bundle bundle = new Bundle();
                // For example, price "4.99" with code "USD" is sent as value 4.99 and currency
                // USD. A non-numeric price throws and nothing is sent.
                bundle.putDouble(FirebaseAnalytics.Param.VALUE, Double.parseDouble(jsonObject.getString("price")));
                bundle.putString(FirebaseAnalytics.Param.CURRENCY, jsonObject.getString("price_currency_code"));
                analytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle);
                NeoLog.i("firebase,adEvent", "PURCHASE adEvent:", event);
            } else {
                Bundle bundle = new Bundle();
                for (Map.Entry entry : (Set<Map.Entry>) param.entrySet()) {
                    // Keys and values are cast to String, so any non-string entry throws and the
                    // event is dropped.
                    bundle.putString((String) entry.getKey(), (String) entry.getValue());
                }
                analytics.logEvent(event, bundle);
                NeoLog.i("firebase,adEvent", "adEvent:", event);
            }
        } catch (Exception e) {
            NeoLog.e("firebase,adEvent", "FirebaseImpl adEvent Exception:", e.getLocalizedMessage());
        }
    }
}
