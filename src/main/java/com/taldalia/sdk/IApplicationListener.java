/*
 * Callbacks that an application proxy forwards to a plugin: base-context attachment, creation,
 * configuration change and termination, plus hooks that may supply Resources or a system service.
 */
package com.taldalia.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

public interface IApplicationListener {

    void onProxyAttachBaseContext(Context context);

    void onProxyCreate();

    void onProxyConfigurationChanged(Configuration newConfig);

    void onProxyTerminate();

    Resources onProxyGetResource();

    Object onProxyGetSystemService(String name);

}
