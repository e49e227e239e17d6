/*
 * Closes the payment screen after a successful payment. It finishes the web view client's
 * activity, dismisses the shared AgreementPanel and logs a pay-success click event.
 */
package app.account;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class PayViewCloseRunnable implements Runnable {
    public final PayWebViewClient client;

    public PayViewCloseRunnable(PayWebViewClient payWebViewClient) {
        this.client = payWebViewClient;
    }

    @Override
    public final void run() {
        NeoLog.i("webview", "close pay view", "");
        this.client.activity.finish();
        AgreementPanel.getInstance().dismiss();
        NeoUtils.logOnClick("dc_neo_sdk_pay_success", 0);
    }
}
