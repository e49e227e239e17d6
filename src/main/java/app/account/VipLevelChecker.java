/*
 * Acts as a process-wide cache and throttle for VIP-level requests. checkVipLevel decides whether
 * to start a VipLevelTask, which writes vipInfo and the three flags back into this object. Once
 * all three flags are known, a call within 5000 ms of the last request replays the cached vipInfo
 * to the callback on the UI thread instead of querying. reset returns the flags to -1, so the next
 * call queries again.
 */
package app.account;

import android.app.Activity;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.callback.VIPLevelCallBack;
import com.fenlevo.neosdk.data.GameData;

public final class VipLevelChecker {

    public String vipInfo;
    public String lastData = "";
    /**
     * A value of -1 means the server has not yet supplied the value.
     */
    public int isVip = -1;
    public int isContactWay = -1;
    public int isQuestionnaire = -1;
    public long lastRequestTime = 0;
    public VIPLevelCallBack callback;

    public static VipLevelChecker instance;

    public static VipLevelChecker getInstance() {
        if (instance == null) {
            instance = new VipLevelChecker();

        }
        return instance;
    }



    /**
     * @param activity
     * @param callback
     * @param gameData
     * @description 获取VIP等级
     */

    public final void checkVipLevel(Activity activity,  GameData gameData, final VIPLevelCallBack callback) {
        // A null callback keeps the previously registered one, which VipLevelTask also reads.
        if (callback != null) {
            this.callback = callback;
        }
        long nowRequestTime = System.currentTimeMillis();
        boolean useLocation = false;
        NeoLog.d("checkList", StringBuilders.newBuilder("checkList isVip firstTime:").append(nowRequestTime - lastRequestTime).toString(), "");
        // Example: with all flags known and the last request at 10000 ms, a call at 13000 (a 3000
        // ms gap) uses the cache, while a call at 15000 (5000 ms) queries and moves
        // lastRequestTime to 15000.
        if (isVip != -1 && isContactWay != -1 && isQuestionnaire != -1) {
            if (lastRequestTime == 0L) {
                useLocation = true;
                lastRequestTime = nowRequestTime;
                NeoLog.i("checkList", "isVip has，but firstTime =0！go http!", "");
            } else if (lastRequestTime != 0L && nowRequestTime - lastRequestTime >= 5000) {
                useLocation = true;
                lastRequestTime = nowRequestTime;
                NeoLog.i("checkList", "isVip has，but time >" + 5 + "! go http!", "");
            } else {
                NeoLog.i("checkList", "isVip has，and " + 5 + " <" + 5 + " ！checkList in" + 5 + " seconds!:", "");
                useLocation = false;
            }
        } else {
            useLocation = true;
            lastRequestTime = nowRequestTime;
            NeoLog.i("checkList", "isVip  not have！go http!", "");
        }

        // When the cache applies but no callback is registered, execution falls through and
        // queries anyway.
        if (!useLocation) {
            if (this.callback != null) {

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        VipLevelChecker.this.callback.onSuccess(vipInfo);
                    }
                });
                return;

            }
            NeoLog.d("getVIPLevel", "do nothing!go go go!", "");

        }
        // Reached whenever a query is due, or when the cache applies but no callback is set.
        ThreadUtil.runInSubThread(new VipLevelTask(activity,  gameData, this));

    }

    public final void reset() {
        isVip = -1;
        isContactWay = -1;
        isQuestionnaire = -1;
        lastData = "";
        vipInfo = "";
    }
}
