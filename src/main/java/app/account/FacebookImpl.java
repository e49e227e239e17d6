/*
 * Wraps the Facebook SDK behind a lazily created shared instance. init starts the SDK and
 * activates app events, but only if the SDK is not yet initialized. logAdEvent sends a named app
 * event, copying a map of string pairs into a Bundle when one is given. Both methods catch their
 * own failures and log them, so no error reaches the caller.
 */
package app.account;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.util.Map;
import java.util.Set;

public final class FacebookImpl extends AbstractPlaceholder {
    public static FacebookImpl instance;

    /**
     * Returns the shared instance, creating it on the first call.
     */
    public static FacebookImpl getInstance() {
        if (instance == null) {
            instance = new FacebookImpl();
        }
        return instance;
    }

    public final void init(Application app) {
        try {
            // The isInitialized guard means repeated init calls skip both sdkInitialize and
            // activateApp, but still write the end log line.
            if (!FacebookSdk.isInitialized()) {
                FacebookSdk.sdkInitialize(app);
                AppEventsLogger.activateApp(app);
            }
            NeoLog.i("fbactivateApplication", " FacebookSdk init end!", "");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void logAdEvent(Activity activity, String eventName, Map params) {
        NeoLog.i("fbadevent", "FacebookImpl adEvent in!", "");
        try {
            if (params != null) {
                Bundle bundle = new Bundle();
                // Each key and value is cast to String, so a non-String entry throws
                // ClassCastException; the catch below logs it and the event is not sent.
                for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                    bundle.putString((String) entry.getKey(), (String) entry.getValue());
                }
                AppEventsLogger.newLogger(activity).logEvent(eventName, bundle);
                NeoLog.i("fbadevent", "adEvent:", eventName);
            } else {
                // With no params, the event is logged by name alone.
                AppEventsLogger.newLogger(activity).logEvent(eventName);
                NeoLog.i("fbadevent", "adEvent: params is null, event:", eventName);
            }
        } catch (Exception e) {
            NeoLog.e("fbadevent", "FacebookImpl adEvent Exception:", e.getLocalizedMessage());
        }

    }

}
