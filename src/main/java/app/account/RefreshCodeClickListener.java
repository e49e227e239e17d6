/*
 * Click listener that calls NeoUtils.refreshcode with false on each tap.
 */
package app.account;

import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;

public final class RefreshCodeClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        NeoUtils.refreshcode(false);
    }
}
