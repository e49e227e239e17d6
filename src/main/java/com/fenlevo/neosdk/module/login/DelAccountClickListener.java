/*
 * Click handler that ignores the clicked view and asks the NeoManager singleton to delete the
 * account.
 */
package com.fenlevo.neosdk.module.login;

import android.view.View;

import com.fenlevo.neosdk.module.NeoManager;

public final class DelAccountClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        NeoManager.getInstance().delAccount();
    }
}
