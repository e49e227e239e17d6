/*
 * View click listener that starts a payment through NeoManager with the PayOptionCallback's
 * params, then closes the pay view.
 */
package com.fenlevo.neosdk.module;

import android.view.View;

public final class NeoPayClickListener implements View.OnClickListener {
    public final PayOptionCallback manager;

    public NeoPayClickListener(PayOptionCallback manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(View view) {
        manager.neoManager.neoBpay(manager.params);
        manager.neoManager.neoBPayView.dismiss();
    }
}
