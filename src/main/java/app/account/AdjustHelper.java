/*
 * Sets up Adjust attribution tracking and Firebase push tokens for the app, and forwards tracked
 * events to Adjust. initAdjust runs against the Application: it first decides whether Adjust may
 * read OAID from a platform asset, then builds the AdjustConfig from the "SDKAdjust" object in
 * NeoData, and finally registers AutofillLifecycleCallbacks so each activity pause and resume
 * reaches Adjust. initFirebase requests the messaging token through PushTokenListener, which
 * stores it in NotificationHelper. trackEvent later reads that stored id back and passes it to
 * Adjust again. The static onPause and onResume wrap the Adjust session calls for callers outside
 * the lifecycle callbacks.
 */
package app.account;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.autofill.AutofillManager;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.oaid.AdjustOaid;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.config.NeoData;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class AdjustHelper extends AbstractPlaceholder {

    /**
     * Filled lazily by getInstance on its first call and returned unchanged afterwards.
     */
    public static AdjustHelper instance;

    /**
     * Registered on the Application by initAdjust; besides the Adjust session calls, it turns off
     * autofill for each activity as it is created.
     */
    public static final class AutofillLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            // Any exception here, such as from the system service lookup, is printed, and activity
            // creation carries on normally.
            try {
                // AutofillManager exists only from API 26 on, so older devices skip both blocks.
                if (Build.VERSION.SDK_INT >= 26) {
                    AutofillManager systemService = (AutofillManager) activity.getSystemService(AutofillManager.class);
                    systemService.disableAutofillServices();
                }
                // The decor-view autofill flag is applied only when NeoData reports isFa and the
                // device is on API 26 or later.
                if (NeoData.getInstance().isFa() && Build.VERSION.SDK_INT >= 26) {
                    activity.getWindow().getDecorView().setImportantForAutofill(8);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Pausing and resuming with every activity keeps the Adjust session in step with the
            // foreground state; unlike the static helpers, these calls have no try around them.
            Adjust.onPause();
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        public AutofillLifecycleCallbacks() {
        }

    }

    public static AdjustHelper getInstance() {
        if (instance == null) {
            instance = new AdjustHelper();
        }
        return instance;
    }

    /**
     * Static wrapper for callers that manage the Adjust session by hand; exceptions are printed
     * rather than rethrown.
     */
    public static void onPause() {
        try {
            NeoLog.i("adjuctonStop", "Adjust  onStop!", "");
            Adjust.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before trackEvent can deliver anything, since Adjust.onCreate is called only here.
     * Each stage contains its own failure: OAID errors fall back to doNotReadOaid, a missing
     * SDKAdjust block returns early without registering the lifecycle callbacks, and a bad config
     * value is logged while the callbacks are still registered.
     */
    public void initAdjust(Application application) {
        try {
            // OAID reading is switched on only when the platform check passes, the NeoPlatform
            // asset is non-empty and its opId equals "2". Every other path, including a JSON parse
            // failure, calls doNotReadOaid.
            boolean checkPlatform = NeoUtils.checkPlatform(application);
            if (checkPlatform) {
                NeoLog.i("adjuctactivateApplication", "#####checkPlatform activateApplication " + checkPlatform, "");
                String assetString = NeoUtils.getAssetString(application, "NeoPlatform/NeoPlatform");
                NeoLog.i("adjuctactivateApplication", "#####checkPlatform  activateApplication:", assetString);
                if (!TextUtils.isEmpty(assetString)) {
                    if (new JSONObject(assetString).getString("opId").equals("2")) {
                        NeoLog.i("adjuctactivateApplication", "#####checkPlatform activateApplication is huawei,readOaid!", "");
                        AdjustOaid.readOaid(application);
                    } else {
                        NeoLog.i("adjuctactivateApplication", "#####checkPlatform activateApplication is not huawei", "");
                        AdjustOaid.doNotReadOaid();
                    }
                } else {
                    NeoLog.i("adjuctactivateApplication", "#####checkPlatform activateApplication str is null false", "");
                    AdjustOaid.doNotReadOaid();
                }
            } else {
                NeoLog.i("adjuctactivateApplication", "#####checkPlatform activateApplication not have  " + checkPlatform, "");
                AdjustOaid.doNotReadOaid();
            }
        } catch (Exception e) {
            AdjustOaid.doNotReadOaid();
            NeoLog.e("adjuctactivateApplication", "adjust checkPlatform oaid Exception: ", e.getLocalizedMessage());
        }
        // Without the SDKAdjust object there is no app token, so Adjust is never created and the
        // lifecycle callbacks are not registered either.
        JSONObject neoData = NeoData.getInstance().getNeoData();
        if (neoData == null || !neoData.has("SDKAdjust")) {
            NeoLog.e("adjuctactivateApplication", "adjust  Exception: ", "neoconfig not has adjust params");
            return;
        }
        try {
            JSONObject jsonObject = neoData.getJSONObject("SDKAdjust");
            String appToken = jsonObject.getString("adjusttoken");
            NeoLog.i("adjuctactivateApplication", "adjust activateApplication ", "");
            AdjustConfig adjustConfig = new AdjustConfig(application, appToken, AdjustConfig.ENVIRONMENT_PRODUCTION);
            // The default tracker is optional: a missing adtrackertoken only logs. The remaining
            // keys are required, and any missing one aborts the whole config through the outer
            // catch.
            try {
                String trackerToken = jsonObject.getString("adtrackertoken");
                adjustConfig.setDefaultTracker(trackerToken);
                NeoLog.i("adjuctactivateApplication", "adjust trackertoken tracker: ", trackerToken);
            } catch (Exception e) {
                NeoLog.e("adjuctactivateApplication", "adjust trackertoken Exception: ", e.getLocalizedMessage());
            }
            adjustConfig.setOnDeeplinkResponseListener(new DeeplinkListener());
            adjustConfig.setOnEventTrackingSucceededListener(new EventTrackingListener());
            // All five secret parts must parse as long. For example, "12x" throws
            // NumberFormatException, Adjust.onCreate is skipped and the error is only logged.
            String secretId = jsonObject.getString("adjustsecretId");
            String info1 = jsonObject.getString("adjustinfo1");
            String info2 = jsonObject.getString("adjustinfo2");
            String info3 = jsonObject.getString("adjustinfo3");
            String info4 = jsonObject.getString("adjustinfo4");
            adjustConfig.setAppSecret(Long.parseLong(secretId), Long.parseLong(info1), Long.parseLong(info2), Long.parseLong(info3), Long.parseLong(info4));
            adjustConfig.setSendInBackground(true);
            Adjust.onCreate(adjustConfig);
            NeoLog.i("adjuctactivateApplication", "Adjust init end! ", "");
            String stringResource = ResourceUtil2.getStringResource(application, "facebook_app_id");
            NeoLog.i("adjuctactivateApplication", "Adjust init facebook_app_id! ", stringResource);
            adjustConfig.setFbAppId(stringResource);
        } catch (Throwable e) {
            NeoLog.e("adjuctactivateApplication", "adjust  Exception: ", e.getLocalizedMessage());
        }
        // A new callbacks object is registered on every call, so calling initAdjust twice sends
        // each pause and resume to Adjust twice.
        application.registerActivityLifecycleCallbacks(new AutofillLifecycleCallbacks());
    }

    /**
     * Starts Firebase for the activity and, if an app instance comes back, requests the messaging
     * token, which PushTokenListener hands to Adjust and stores. Exceptions from Firebase setup
     * are logged only.
     */
    public void initFirebase(Activity activity) {
        NeoLog.i("activateActivity", "Adjust FirebaseApp initializeApp!", "");
        try {
            if (FirebaseApp.initializeApp(activity) != null) {
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new PushTokenListener(activity));
            }
        } catch (Exception e) {
            NeoLog.e("activateActivity", "Adjust FirebaseApp Exception:", e.getLocalizedMessage());
        }
    }

    /**
     * Mirror of onPause for the resumed state; exceptions are printed rather than rethrown.
     */
    public static void onResume() {
        try {
            NeoLog.i("adjuctonStart", "Adjust  onStart!", "");
            Adjust.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The map holds the Adjust event token under the key eventName, and every entry is also sent
     * as a callback parameter. "Purchase" returns before any tracking or push-token work. For
     * "dc_activation_log" with no token, the token under "dc_activation_cache_log" is used
     * instead: a map {dc_activation_cache_log=abc} yields an AdjustEvent for token abc. An empty
     * token skips the event but still refreshes the push token.
     */
    public void trackEvent(Activity activity, String eventName, Map map) {
        String tag = "adjustAdevent";
        NeoLog.i(tag, "AdJustImpl adEvent in !", "");
        try {
            String value = (String) map.get(eventName);
            if ("Purchase".equals(eventName)) {
                NeoLog.i("adjustAdevent : " + ("AdJustImpl adEven is " + eventName + ", return"));
                return;
            }
            if ("dc_activation_log".equals(eventName) && TextUtils.isEmpty(value)) {
                value = (String) map.get("dc_activation_cache_log");
            }
            if (!TextUtils.isEmpty(value)) {
                AdjustEvent adjustEvent = new AdjustEvent(value);
                // Keys and values are cast to String, so a non-String value throws
                // ClassCastException; the outer Throwable catch then logs it and skips the rest of
                // the method.
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    adjustEvent.addCallbackParameter((String) entry.getKey(), (String) entry.getValue());
                }
                // The trigger is read from the JSON string under "data" only for the debug log; a
                // missing or malformed entry just prints the exception.
                String t = null;
                try {
                    t = new JSONObject((String) map.get("data")).getString("neo_reserved_trigger");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                NeoLog.d("send: e:" + eventName + "   t:" + t);
                // Delivery runs on a background thread via AdjustEventTask, so this method returns
                // before the event is sent.
                ThreadUtil.runInSubThread(new AdjustEventTask(activity, adjustEvent, map, eventName));
            }
            NeoLog.i(tag, "adEvent end:" + eventName, "");
            // The push id stored by PushTokenListener is passed to Adjust again on each event, so
            // a token that arrives after initFirebase reaches Adjust with the next tracked event.
            try {
                if (FirebaseApp.initializeApp(activity) != null) {
                    String pushId = NotificationHelper.getInstance().getPushId();
                    if (!TextUtils.isEmpty(pushId)) {
                        Adjust.setPushToken(pushId, activity);
                    }
                }
            } catch (Exception e) {
                // Each stack frame is logged as its own line before the summary message.
                for (StackTraceElement stackTraceElement : e.getStackTrace()) {
                    NeoLog.e(tag, "AdJustImpl adEvent Exception:", stackTraceElement.toString());
                }
                NeoLog.e(tag, " Adjust. setPushToken :" + e.getLocalizedMessage(), "");
            }
        } catch (Throwable e) {
            NeoLog.e("adjustAdevent", "AdJustImpl adEvent Exception:", e.getLocalizedMessage());
        }
    }

    /**
     * Delegates straight to Adjust with no caching here.
     */
    public static String getAdid() {
        return Adjust.getAdid();
    }
}
