/*
 * Shows a toast with the stored message on the ad manager's activity, writes a debug log, then
 * asks the ServerMaintenanceDialog singleton to show its dialog with the stored delay and
 * position.
 */
package app.account;

import android.util.Log;

import com.fenlevo.neosdk.base.baseutils.ToastHelper;

public final class AdShowTask implements Runnable {
    public final ServerDialog adManager;
    public final String message;
    public final long delayMillis;
    public final String adPosition;

    public AdShowTask(ServerDialog adManager, String message, long delayMillis, String adPosition) {
        this.adManager = adManager;
        this.message = message;
        this.delayMillis = delayMillis;
        this.adPosition = adPosition;
    }

    @Override
    public final void run() {
        ToastHelper.toast(this.adManager.activity, this.message);
        Log.d("jdoe", "ad show5");
        // The two boolean flags are passed as fixed values, so each run of this task opens the
        // dialog the same way.
        ServerMaintenanceDialog.getInstance().showDialog(this.adManager.activity, true, false, this.delayMillis, this.adPosition);
    }
}
