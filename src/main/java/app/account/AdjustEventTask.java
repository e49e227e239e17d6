/*
 * Sends an Adjust event only after Firebase reports the app instance id. run() just asks
 * FirebaseAnalytics for the id and registers a success listener, so the event is tracked later,
 * when that Task succeeds; if the lookup fails or throws, the event is never tracked. The listener
 * adds the id as a callback parameter and takes the callback id from the JSON string under the
 * params key "data". For purchases it also sets revenue, and then it calls Adjust.trackEvent.
 */
package app.account;

import android.app.Activity;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.sharePreferences.NeoPreferencesUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 广告事件任务
 */
public final class AdjustEventTask implements Runnable {
    public final Activity activity;
    public final AdjustEvent event;
    /**
     * Must hold a JSON object string under key "data"; if it doesn't, parsing throws and the event
     * goes out with only the instance id parameter.
     */
    public final Map params;
    /**
     * Fallback callback id, used when neo_reserved_trigger is empty; the value "Purchase" also
     * turns on the revenue step.
     */
    public final  String callbackTrigger;

    public AdjustEventTask(Activity activity, AdjustEvent event, Map params, String callbackTrigger) {
        this.activity = activity;
        this.event = event;
        this.params = params;
        this.callbackTrigger = callbackTrigger;
    }

    @Override
    public final void run() {
        try {
            FirebaseAnalytics firebaseAnalyticsWrap = FirebaseAnalytics. getInstance(activity);
            Task<String> id = firebaseAnalyticsWrap.getAppInstanceId();

            OnSuccessListener<String> successListener = new OnSuccessListener<String>() {
                @Override
                public final void onSuccess(String str) {
                    AdjustEventTask.this.event.addCallbackParameter("firebase_app_instance_id", str);
                    NeoLog.i("adjustAdevent", "firebase_app_instance_id:" + str, "");
                    try {
                        JSONObject json = new JSONObject((String) AdjustEventTask.this.params.get("data"));
                        // JSONObject.getString throws when the key is absent, which jumps to the
                        // catch below, so neither callback id nor revenue is set in that case.
                        if (TextUtils.isEmpty(json.getString("neo_reserved_trigger"))){
                             AdjustEventTask.this.event.setCallbackId(callbackTrigger);
                        }else {
                            NeoLog.d("result_callback：" + json.getString("neo_reserved_trigger"));
                            if ( "dc_enter_game".equals(json.getString("neo_reserved_trigger"))){
                                NeoPreferencesUtils.setBaUploadTime();
                            }
                            AdjustEventTask.this.event.setCallbackId(json.getString("neo_reserved_trigger"));
                        }
                        // Revenue needs both price and currency to be non-empty, e.g. price "4.99"
                        // with code "USD" gives revenue 4.99 in USD; a non-numeric price makes
                        // Double.valueOf throw, and the catch below handles it.
                        if ("Purchase".equals(callbackTrigger)
                                && !TextUtils.isEmpty(json.getString("price"))
                                && !TextUtils.isEmpty(json.getString("price_currency_code"))
                        ){
                             AdjustEventTask.this.event.setRevenue(Double.valueOf(json.getString("price")), json.getString("price_currency_code"));
                        }

                    }catch ( Exception e){
                        e.printStackTrace();
                    }

                    NeoLog.i("firebase_app_instance_id:" + str);
                    // Runs after the catch as well, so a parse failure still sends the event.
                    Adjust.trackEvent(AdjustEventTask.this.event);
                }
            };

            id.addOnSuccessListener(successListener);
        } catch (Throwable t) {
            NeoLog.e("adjustAdevent", "AdJustImpl FirebaseAnalytics Exception:", t.getLocalizedMessage());
        }
    }
}
