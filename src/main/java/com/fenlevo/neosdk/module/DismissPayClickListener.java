/*
 * View click listener that closes the pay view reached through the PayViewCallback's NeoManager,
 * without starting any payment.
 */
package com.fenlevo.neosdk.module;

import android.view.View;

public final class DismissPayClickListener implements View.OnClickListener {
    public final PayViewCallback manager;

    public DismissPayClickListener(PayViewCallback manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(View v) {
        manager.neoManager.neoBPayView.dismiss();
    }
}
