/*
 * Receives a maintenance status and time, logs both, and stores them on the ServersManager.
 */
package app.account;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class MaintainTimeCallback2 implements NeoUtils.MaintainCallBack {

    public final ServersManager maintainInfo;

    public MaintainTimeCallback2(ServersManager serversManager) {
        this.maintainInfo = serversManager;
    }

    @Override
    public final void onStatus(int status, long time) {
        NeoLog.i("refTime", "getMaintainTime GameInfoCallBack mStatus:"+status+",time:"+time, "");
        maintainInfo.maintainTime = time;
        maintainInfo.status = status;
        // A time of 0 is stored as 1, so this callback never leaves maintainTime at 0. For
        // example, (2, 0) stores status 2 and time 1.
        if (time == 0) {
            maintainInfo.maintainTime  = 1;
        }
    }
}
