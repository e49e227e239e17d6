/*
 * Application-proxy listener that keeps the base context given at attachment and, on creation,
 * starts LeLanSDK with the application held by TaldaLiaSDK. Configuration changes and termination
 * are ignored. The resource and system-service hooks return null, so this listener supplies
 * neither.
 */
package com.taldalia.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.taldalia.game.LeLanSDK;
import com.taldalia.sdk.log.TaldaLiaLog;

public class LeLanApplication implements IApplicationListener {

    /**
     * Static and overwritten by each attach call, so only the latest context is kept.
     */
    private static Context mContext;

    @Override
    public void onProxyAttachBaseContext(Context context) {
        mContext = context;
    }

    @Override
    public void onProxyCreate() {
        TaldaLiaLog.d("TaldaLiaOfficialApplication onProxyCreate...");
        // Uses the application held by TaldaLiaSDK, not the attached context.
        LeLanSDK.getInstance().lelanApplicationInit(TaldaLiaSDK.getInstance().getApplication());
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {

    }


    @Override
    public void onProxyTerminate() {

    }

    @Override
    public Resources onProxyGetResource() {
        return null;
    }

    @Override
    public Object onProxyGetSystemService(String name) {
        return null;
    }

}
