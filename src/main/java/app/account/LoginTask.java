/*
 * Runnable that starts a login by calling login on the NeoManager singleton when run.
 */
package app.account;

import com.fenlevo.neosdk.module.NeoManager;

public final class LoginTask implements Runnable {
    @Override
    public final void run() {
        NeoManager neoManager = NeoManager.getInstance();
        neoManager.login();
    }
}
