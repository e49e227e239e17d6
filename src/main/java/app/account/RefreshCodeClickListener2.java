/*
 * Click listener whose every click calls NeoUtils.refreshcode(true), regardless of which view was
 * clicked.
 */
package app.account;

import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;

public final class RefreshCodeClickListener2 implements View.OnClickListener {
    public RefreshCodeClickListener2() {
        super();
    }

    @Override
    public final void onClick(View view) {
        NeoUtils.refreshcode(true);
    }
}
