/*
 * Click handler that opens the notice URL from NeoUrl through RouterUtil.openWeb, using the
 * clicked view's context.
 */
package app.account;

import android.view.View;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.util.RouterUtil;

public final class DaiChongNoticeClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        RouterUtil.openWeb(view.getContext(), NeoUrl.getDaiChongNoticeUrl());
    }
}
