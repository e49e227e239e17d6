/*
 * Handles a pay button tap by asking PayManager for an order id, passing the panel's activity, the
 * extras map, the game data from NeoManager, a flag chosen from the selected pay type, and the
 * init callback.
 */
package app.account;

import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.callback.InitCallBack;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.pay.PayManager;

import java.util.Map;

public final class PayButtonClickListener implements View.OnClickListener {
    public final InitCallBack callback;
    public final Map extras;
    public final AgreementPanel payPanel;

    public PayButtonClickListener(AgreementPanel agreementPanel, Map linkedHashMap, InitCallBack initCallBack) {
        this.payPanel = agreementPanel;
        this.extras = linkedHashMap;
        this.callback = initCallBack;
    }

    @Override
    public final void onClick(View v) {
        // When NeoUtils.onCheck returns true for the "pay" key, the tap ends without a request.
        if (NeoUtils.onCheck("pay", this.payPanel.activity, true)) {
            return;
        }
        AgreementPanel agreementPanel = this.payPanel;
        InitCallBack initCallBack = this.callback;
        // Types 1 and 2 send the flag false and type 3 sends true. Any other value, such as 0, is
        // reset to 1, the button text is refreshed and the default is logged, and the tap is then
        // handled like type 1.
        if (agreementPanel.payType == 1 || agreementPanel.payType == 2) {
            PayManager.getInstance().getOrderId(this.payPanel.activity, this.extras, NeoManager.getInstance().getGameData(), false, initCallBack);
        } else if (agreementPanel.payType == 3) {
            PayManager.getInstance().getOrderId(this.payPanel.activity, this.extras, NeoManager.getInstance().getGameData(), true, initCallBack);
        } else {
            agreementPanel.payType = 1;
            agreementPanel.updateButtonText();
            NeoLog.i("setPayBtn", "未选择支付方式，默认官方支付：", "");
            PayManager.getInstance().getOrderId(this.payPanel.activity, this.extras, NeoManager.getInstance().getGameData(), false, initCallBack);
        }
    }
}
