/*
 * Routes app setup, lifecycle calls and analytics events to the Facebook, Firebase, Adjust and
 * Appsflyer trackers through one lazily created singleton. activateApplication must run first. It
 * reads four string resources once to decide which trackers are enabled, and every other method
 * checks those flags, so calls made before it do nothing. adEvent sends an event to each enabled
 * tracker whose per-call switch is also on, and maps the cache activation name to the protected
 * one. It also holds back the Adjust report for the cache event during a cooling window.
 */
package com.fenlevo.neosdk.openadsdk;

import android.app.Activity;
import android.app.Application;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.sharePreferences.NeoPreferencesUtils;

import java.util.Map;

import app.account.AdjustHelper;
import app.account.AppInstanceHolder;
import app.account.FacebookImpl;
import app.account.FirebaseTracker;
import app.account.ResourceUtil2;

import org.json.JSONObject;

public class OpenAdSdk {
    public static final String PROTECT_EVENT_NAME = "dc_activation_log";
    public static final String CACHE_EVENT_NAME = "dc_activation_cache_log";
    public static final String CACHE_TRIGGER = "dc_enter_game";
    public static final String PURCHASE_EVENT_NAME = "Purchase";
    /**
     * All tracker flags stay false until activateApplication sets them from resources.
     */
    private boolean isFirebase = false;
    private boolean isAppsflyer = false;
    private boolean isFacebook = false;
    private boolean isAdjust = false;
    /**
     * Set on the first activateApplication call, so resources are read and the SDKs initialized
     * only once; later calls return at once.
     */
    private boolean hasLoadData = false;
    private static OpenAdSdk mInstance;

    public static OpenAdSdk getInstance() {
        if (mInstance == null) {
            mInstance = new OpenAdSdk();
        }
        return mInstance;
    }

    private OpenAdSdk() {
    }

    /**
     * Per-activity setup for trackers already enabled by activateApplication; Firebase is
     * initialized only here, not at application start.
     */
    public void activateActivity(Activity activity) {
        if (isAppsflyer) {
            AppInstanceHolder.getInstance().activateActivity(activity);
        }
        if (isFirebase) {
            FirebaseTracker.getInstance().initFirebase(activity);
        }
        if (isAdjust) {
            AdjustHelper.getInstance().initFirebase(activity);
        }
    }

    public void activateApplication(Application application) {
        if (hasLoadData) {
            return;
        } else {
            hasLoadData = true;
            // Only the exact, case-sensitive value "true" enables a tracker; any other text leaves
            // it off.
            isFacebook = ResourceUtil2.getStringResource(application, "ad_facebook").equals("true");
            isFirebase = ResourceUtil2.getStringResource(application, "ad_firebase").equals("true");
            isAdjust = ResourceUtil2.getStringResource(application, "ad_adjust").equals("true");
            isAppsflyer = ResourceUtil2.getStringResource(application, "ad_appsflyer").equals("true");
        }
        if (isFacebook) {
            FacebookImpl.getInstance().init(application);
        }
        if (isAdjust) {
            AdjustHelper.getInstance().initAdjust(application);
        }
        if (isAppsflyer) {
            AppInstanceHolder.getInstance().activateApplication(application);
        }
    }


    /**
     * Facebook, Firebase and Adjust need both their resource flag and a "true" entry in
     * adSwitches; Appsflyer needs only its flag.
     */
    public void adEvent(Activity activity, Map<String, String> adSwitches, String eventName, Map<String, String> eventValue) {
        Boolean firebaseSwchtch = "true".equals(adSwitches.get(AdConstants.FIREBASE)) ? true : false;
        Boolean facebookSwitch = "true".equals(adSwitches.get(AdConstants.FACEBOOK)) ? true : false;
        Boolean adjustSwitch = "true".equals(adSwitches.get(AdConstants.ADJUST)) ? true : false;

        String trigger = "";
        // The trigger is read from the JSON held under "data". A missing entry, invalid JSON or an
        // absent key leaves it empty, and it is used only in the logs.
        try {
            JSONObject trigger1 = new JSONObject(eventValue.get("data"));
            trigger = trigger1.getString("neo_reserved_trigger");
        } catch (Exception e) {
        }
        // the cooling check and its logs use the original name, the trackers get the mapped one
        String reportName = getEventName(eventName);
        if (adSwitches.get(AdConstants.FIREBASE) == null) {
            firebaseSwchtch = false;
        }
        if (adSwitches.get(AdConstants.FACEBOOK) == null) {
            facebookSwitch = false;
        }
        if (adSwitches.get(AdConstants.ADJUST) == null) {
            adjustSwitch = false;
        }
        if (isFacebook && facebookSwitch) {
            FacebookImpl.getInstance().logAdEvent(activity, reportName, eventValue);
        }
        if (isFirebase && firebaseSwchtch) {
            FirebaseTracker.getInstance().logAdEvent(activity, reportName, eventValue);
        }
        if (isAppsflyer) {
            AppInstanceHolder.getInstance().adEvent(activity, reportName, eventValue);
        }
        // Only the Adjust report is subject to cooling; the other trackers have already received
        // the event by this point.
        if (!isInCool(eventName, trigger)) {
            if (isAdjust && adjustSwitch) {
                NeoLog.d("not coolinge:" + eventName + " t:" + trigger);
                AdjustHelper.getInstance().trackEvent(activity, reportName, eventValue);
            }
        } else {
            NeoLog.d("coolinge:" + eventName + " t:" + trigger);
        }
    }

    public void onStart() {
        if (isAdjust) {
            AdjustHelper.getInstance().onResume();
        }
    }

    public void onStop() {
        if (isAdjust) {
            AdjustHelper.getInstance().onPause();
        }
    }

    /**
     * Asks AdjustHelper directly, without checking whether Adjust was enabled.
     */
    public String getAdid() {
        return AdjustHelper.getInstance().getAdid();
    }

    /**
     * Example: "dc_activation_cache_log" becomes "dc_activation_log"; any other name is returned
     * unchanged.
     */
    private String getEventName(String eventName) {
        if (CACHE_EVENT_NAME.equals(eventName)) {
            eventName = PROTECT_EVENT_NAME;
        }
        return eventName;
    }

    /**
     * True only for the cache event while the stored upload time plus 172800 (86400 * 2) is still
     * above the current time. For example, a stored 1000 and a current 100000 give 173800 >
     * 100000, so the event cools, while a current 200000 does not.
     */
    private boolean isInCool(String eventName, String trigger) {
        return CACHE_EVENT_NAME.equals(eventName)
                && (NeoPreferencesUtils.getBaUploadTime() + 86400 * 2) > NeoUtils.getTimes(false);
    }
}
