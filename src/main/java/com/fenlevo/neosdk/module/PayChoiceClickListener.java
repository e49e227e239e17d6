package com.fenlevo.neosdk.module;

import android.view.View;

import com.fenlevo.neosdk.module.pay.PayManager;

import app.account.AppConfig;
import app.account.NeoPayView;
import app.account.NumberFormatUtil;

public final class PayChoiceClickListener implements View.OnClickListener {
    public final PayOptionCallback manager;
    public final double price;

    /**
     * The id is accepted but not stored.
     */
    public PayChoiceClickListener(PayOptionCallback manager, double price, long id) {
        this.manager = manager;
        this.price = price;
    }

    @Override
    public final void onClick(View v) {
        // The previous pay view is dismissed first, whichever channel follows.
        manager.neoManager.neoBPayView.dismiss();
        int count = 0;
        // Counts the enabled channels. For example, paymentwall plus default gives 2, which shows
        // the chooser.
        count += AppConfig.getInstance().paymentwallOpen ? 1 : 0;
        count += AppConfig.getInstance().defaultPay ? 1 : 0;
        count += AppConfig.getInstance().isPayEnabled() ? 1 : 0;

        // more than one payment channel available: let the user choose
        if (count > 1) {
            // When pay is enabled, the price view is shown with the formatted cents value;
            // otherwise the plain channel dialog is shown.
            if (AppConfig.getInstance().isPayEnabled()) {
                NeoPayView neoPayView = NeoPayView.getInstance();
                neoPayView.show(
                        manager.neoManager.act,
                        manager.params,
                        NumberFormatUtil.formatCentsValue(price),
                        true,
                        NeoManager.callBack);
            } else {
                NeoPayView.getInstance().showDialog(manager.neoManager.act,
                        manager.params,
                        NeoManager.callBack
                );
            }
        } else {
            // With zero or one channel, the order is created directly with no chooser.
            PayManager.getInstance()
                    .getOrderId(manager.neoManager.act,
                            manager.params,
                            manager.neoManager.mGameData,
                            false,
                            NeoManager.callBack
                    );
        }
    }
}
