/*
 * Hands the server list JSON to the ServerDialog's callback, then dismisses its dialog, logging
 * before and after.
 */
package app.account;

import android.util.Log;

public final class ServerListSuccessRunnable implements Runnable {
    public final ServerDialog owner;
    public final String serversJson;

    public ServerListSuccessRunnable(ServerDialog serverDialog, String str) {
        this.owner = serverDialog;
        this.serversJson = str;
    }

    @Override
    public final void run() {
        this.owner.serverCallBack.onServersListSuccess(this.serversJson);
        Log.d("jdoe", "dismiss1");
        // The list is already delivered here; an exception from dismiss is swallowed, so the
        // second log still runs.
        try {
            this.owner.dialog.dismiss();
        } catch (Exception e) {
        }
        Log.d("jdoe", "dismiss2");
    }
}
