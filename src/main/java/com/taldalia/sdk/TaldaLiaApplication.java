/*
 * Android calls attachBaseContext before onCreate, so assets are read and the SDK's attach hook
 * has run before its create hook, and getInstance throws until onCreate has stored the instance. A
 * callback registered in onCreate keeps a running count of started activities, and EventHandler is
 * notified when that count falls to zero. Resource and system-service lookups return an object the
 * SDK supplies when it gives one, and otherwise fall back to the framework's own.
 */
package com.taldalia.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import com.taldalia.sdk.extension.plugin.TaldaLiaPlugins;
import com.taldalia.sdk.log.TaldaLiaLog;
import com.taldalia.sdk.utils.AssetsUtils;

/**
 * Host Application that forwards lifecycle calls to TaldaLiaSDK and plugins, and tracks foreground
 * state.
 */
public class TaldaLiaApplication extends Application {
    private static TaldaLiaApplication instance;
    /**
     * Counts started minus stopped activities; it is 0 only when no activity is in the started
     * state.
     */
    private static int activityCount = 0;
    public static TaldaLiaApplication getInstance() {
        if (instance == null) {
            throw new NullPointerException("TaldaLiaApplication 尚未初始化");
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is stored before the SDK's create hook runs, so code called from
        // onAppCreate can already use getInstance.
        instance = this;
        Log.d("TaldaLiaSDK", "TaldaLiaApplication instance = "+instance);
        TaldaLiaSDK.getInstance().onAppCreate(this);
        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                activityCount++;
                TaldaLiaLog.d("回到前台，此时的ActivityCount="+activityCount);
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityCount--;
                TaldaLiaLog.d("回到后台，此时的ActivityCount="+activityCount);
                // Example: A starts (1), B starts (2), A stops (1), B stops (0), and the event
                // fires. During a rotation the stopping activity is changing configurations, so
                // the brief drop to 0 before it restarts does not fire the event.
                if(activityCount==0 && !activity.isChangingConfigurations()){
                    TaldaLiaLog.d("执行到发送切换到后台监听......");
                    EventHandler.getInstance().onEvent(activity, 991009, true, null, null);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            Log.d("TaldaLiaSDK", "base="+base+"------this="+this);
            // Both steps share one try, so an assets failure also skips the SDK attach hook, and
            // either failure is only logged.
            AssetsUtils.getInstance().getFromAssets(base);
            TaldaLiaSDK.getInstance().onAppAttachBaseContext(this, base);
        } catch (Exception e) {
            Log.d("TaldaLiaSDK", "exception="+e);
        }
        // Plugins are attached outside the try, so they run even when the SDK steps above failed.
        TaldaLiaPlugins.getInstance().onAppAttach(base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            Log.d("TaldaLiaSDK", "newConfig="+newConfig);
            TaldaLiaSDK.getInstance().onAppConfigurationChanged(this, newConfig);
        } catch (Exception e) {
            Log.d("TaldaLiaSDK", "exception="+e);
        }
    }

    @Override
    public void onTerminate() {
        // The SDK is notified before the framework's own termination.
        TaldaLiaSDK.getInstance().onTerminate();
        super.onTerminate();
    }

    @Override
    public Resources getResources() {
        // The SDK hook is called twice, once to test and once to return; a non-null result
        // replaces the default Resources.
        if(TaldaLiaSDK.getInstance().onAppgetResources()!=null){
            return TaldaLiaSDK.getInstance().onAppgetResources();
        }
        return super.getResources();
    }

    @Override
    public Object getSystemService(String name) {
        // The same pattern applies per service name: the SDK may supply its own object for a name,
        // otherwise the framework's service is returned.
        if(TaldaLiaSDK.getInstance().onAppgetSystemService(name)!=null){
            return TaldaLiaSDK.getInstance().onAppgetSystemService(name);
        }
        return super.getSystemService(name);
    }
}
