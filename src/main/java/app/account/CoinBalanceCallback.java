/*
 * Parses a balance response as JSON and posts the coin balance to the UI thread through a
 * PayRemainTextUpdater.
 */
package app.account;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

import org.json.JSONObject;

public final class CoinBalanceCallback implements ResultCallback4 {
    public final AgreementPanel balanceHolder;

    public CoinBalanceCallback(AgreementPanel balanceHolder) {
        this.balanceHolder = balanceHolder;
    }

    @Override
    public final void callback(Object responseBody) {
        String responseText = (String) responseBody;
        try {
            // getLong drops any fraction before the value is widened to double; malformed JSON or
            // a missing key throws, is swallowed, and no update is posted.
            double neob = new JSONObject(responseText).getLong("NeoCoinBalance");
            ThreadUtil.runInUiThread(new PayRemainTextUpdater(this, neob));
        } catch (Exception e) {
        }
    }
}
