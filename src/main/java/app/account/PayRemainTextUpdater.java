/*
 * Sets the balance holder's remaining-amount text to the localized "Neo_Pay_Account_Remain" label,
 * a colon, and the balance formatted by NumberFormatUtil.formatCentsValue; as a Runnable it can be
 * posted to the UI thread.
 */
package app.account;

import com.fenlevo.neosdk.base.NeoLanguageData;

public final class PayRemainTextUpdater implements Runnable {
    public final CoinBalanceCallback callback;
    public final double balance;

    public PayRemainTextUpdater(CoinBalanceCallback coinBalanceCallback, double d) {
        this.callback = coinBalanceCallback;
        this.balance = d;
    }

    @Override
    public final void run() {
        this.callback.balanceHolder.remainText.setText(NeoLanguageData.getInstance().getString("Neo_Pay_Account_Remain") + ":" + NumberFormatUtil.formatCentsValue(this.balance));
    }
}
