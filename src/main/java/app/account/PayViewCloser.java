/*
 * Closes the payment screen by finishing the web view client's activity, dismissing the shared
 * AgreementPanel and logging a pay-success click event.
 */
package app.account;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class PayViewCloser implements Runnable {
    public final SupportWebViewClient host;

    public PayViewCloser(SupportWebViewClient host) {
        this.host = host;
    }

    @Override
    public final void run() {
        NeoLog.i("webview", "close pay view", "");
        host.activity.finish();
        AgreementPanel.getInstance().dismiss();

        NeoUtils.logOnClick("dc_neo_sdk_pay_success", 0);
    }
}
