/*
 * Applies a game-info result map to SdkInitState. It parses status and maintain_time into the
 * owner's initState and timestamp and notifies the owner's InitCallBack if one is set. It then
 * copies both raw values into AppConfig's initData.
 */
package app.account;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.callback.InitCallBack;

import java.util.Map;

public final class GameInfoTask2 implements Runnable {
    public final SdkInitState owner;
    public final Map info;

    public GameInfoTask2(SdkInitState sdkInitState, Map map) {
        this.owner = sdkInitState;
        this.info = map;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            // toString is used, so either a string or a number works. A missing key throws
            // NullPointerException and bad text throws NumberFormatException; both are caught, and
            // then the callback and the initData update are skipped.
            this.owner.initState = Integer.parseInt(this.info.get("status").toString());
            this.owner.timestamp = Long.parseLong(this.info.get("maintain_time").toString());
            SdkInitState sdkInitState = this.owner;
            InitCallBack initCallBack = sdkInitState.callback;
            if (initCallBack != null) {
                initCallBack.onGameInfoSuccess(sdkInitState.initState, sdkInitState.timestamp);
            }
            // initData is written only after the callback, so an exception thrown by the callback
            // leaves initData unchanged.
            AppConfig.getInstance().initData.put("status", this.info.get("status"));
            AppConfig.getInstance().initData.put("maintain_time", this.info.get("maintain_time"));
        } catch (Exception e) {
            NeoLog.e("gameInfoSucess", "gameInfoSucess Exception:", e.getLocalizedMessage());
        }
    }
}
