/*
 * Receives maintenance status and time and stores them on the maintenance dialog. A changed time
 * cancels the running countdown, clears it and redraws the countdown view at zero.
 */
package app.account;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class MaintainTimeCallback implements NeoUtils.MaintainCallBack {
    public final ServerMaintenanceDialog holder;

    public MaintainTimeCallback(ServerMaintenanceDialog maintenance) {
        this.holder = maintenance;
    }

    @Override
    public final void onStatus(int status, long data) {
        NeoLog.i("Neoweihu", "getMaintainTime GameInfoCallBack Status:" + status + ",time:" + data, "");
        ServerMaintenanceDialog dialog = this.holder;
        dialog.status = status;
        NeoLog.i(StringBuilders.newBuilder("Neoweihu getMaintainTime GameInfoCallBack mStatus:").append(this.holder.status).toString());
        ServerMaintenanceDialog serverMaint = this.holder;
        // Only a new time resets the countdown; repeating the same value leaves the running timer
        // alone.
        if (serverMaint.maintainTime != data) {
            serverMaint.maintainTime = data;
            try {
                serverMaint.countDownTimer.cancel();
            } catch (Exception e) {
            }
            ServerMaintenanceDialog serverDialog = this.holder;
            serverDialog.countDownTimer = null;
            serverDialog.updateCountdown(serverDialog.countdownView, 0L);
        }
        ServerMaintenanceDialog serverService = this.holder;
        // A time of 0 is stored as 1, so maintainTime is nonzero after each call. A second report
        // of 0 therefore differs from the stored 1 and resets the countdown again.
        if (serverService.maintainTime == 0) {
            serverService.maintainTime = 1;
        }
    }
}
