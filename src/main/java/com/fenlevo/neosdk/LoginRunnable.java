/*
 * Runnable that calls NeoManager login; NeoSDK.login posts it to the UI thread.
 */
package com.fenlevo.neosdk;

import com.fenlevo.neosdk.module.NeoManager;

public final class LoginRunnable implements Runnable {
    @Override
    public final void run() {
        NeoManager.getInstance().login();
    }
}
