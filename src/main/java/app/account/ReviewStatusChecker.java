/*
 * A Runnable that sends a blocking GET to the review-check endpoint with the operator, game,
 * version and test flag. The version and test flag come from an AppConfig. It writes whether the
 * game is blocked back into that config's blocked field. It then either shows the server's message
 * or continues with requestInit. A network or parse failure ends in onInitFail instead.
 */
package app.account;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class ReviewStatusChecker implements Runnable{
    private AppConfig reviewConfig;

    public ReviewStatusChecker(AppConfig reviewConfig) {
        this.reviewConfig = reviewConfig;
    }

    @Override
    public void run() {
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("op_id", NeoData.getInstance().getOpId());
            map.put("game_id", NeoData.getInstance().getGameId());
            map.put("version", reviewConfig.gameVersion);
            map.put("is_test", reviewConfig.isTest);
            HttpResult httpResult = new HttpResult();
            String data = httpResult.doGet(NeoUrl.checkReview(), map);
            NeoLog.d("checkStatus", "check gamVversion", data);
            JSONObject json = new JSONObject(data);
            int errorCode = json.getInt("code");
            String errorMsg = json.getString("msg");
            try {
                // "data" is parsed as an object only when its text is longer than three
                // characters, so "{}" counts as no data. A non-object value makes getJSONObject
                // throw, which the inner catch logs, leaving blocked unchanged.
                if (json.getString("data").length() > 3) {
                    JSONObject dataJson = json.getJSONObject("data");
                    int status = dataJson.getInt("status");
                    //0:审核
                    reviewConfig.blocked = (status == 0);
                    NeoLog.i("checkStatus:", "check isReview", reviewConfig.blocked + "");
                } else {
                    NeoLog.i("checkStatus:", "check isReview no data!", "");
                }
            } catch (Exception e) {
                NeoLog.e("checkStatus", "checkStatus Exception:", e.getLocalizedMessage());
            }
            // Code 113 stops the flow with a toast of the server message. Any other code,
            // including other non-zero ones, goes on to requestInit, even if reading data failed.
            if (errorCode == 113) {
                NeoUtils.showToast(reviewConfig.activity, errorMsg, errorCode);
            } else {
                reviewConfig.requestInit();
            }
        } catch (SocketTimeoutException e) {
            NeoLog.e("checkStatus:", "checkStatus SocketTimeoutException:", e.getLocalizedMessage());
            // Timeouts and all other exceptions report failure through onInitFail with different
            // codes, and requestInit is not called.
            reviewConfig.onInitFail(1900001, "checkStatus SocketTimeoutException:" + e.getLocalizedMessage(), "", "");
        } catch (Exception e) {
            NeoLog.e("checkStatus:", "checkStatus Exception", e.getLocalizedMessage());
            reviewConfig.onInitFail(1901006, "checkStatus SocketTimeoutException:" + e.getLocalizedMessage(), "", "");
        }
    }
}
