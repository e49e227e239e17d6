/*
 * View click listener that passes the PayViewCallback's params to PaymentManager.pay along with
 * the activity and the shared NeoManager.callBack, then closes the pay view.
 */
package com.fenlevo.neosdk.module;

import android.view.View;

import app.account.PaymentManager;

public final class PaySdkClickListener implements View.OnClickListener {
    public final PayViewCallback manager;

    public PaySdkClickListener(PayViewCallback manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(View view) {
        PaymentManager.getInstance().pay(manager.neoManager.act, manager.params, true, NeoManager.callBack);
        manager.neoManager.neoBPayView.dismiss();
    }
}
