package app.account;

import android.app.Activity;
import android.app.Application;

import android.util.Log;

import java.util.Map;

/**
 * The AppsFlyer tracker of OpenAdSdk; the AppsFlyer SDK is not in this build, so each call is logged.
 */
public final class AppInstanceHolder extends AbstractPlaceholder {
    public static AppInstanceHolder instance;

    public static AppInstanceHolder getInstance() {
        if (instance == null) {
            instance = new AppInstanceHolder();
        }
        return instance;
    }

    public final void activateApplication(Application application) {
        Log.i("appsflyer", "activateApplication");
    }

    public final void activateActivity(Activity activity) {
        Log.i("appsflyer", "activateActivity");
    }

    public final void adEvent(Activity activity, String event, Map params) {
        Log.i("appsflyer", "adEvent:" + event);
    }
}
