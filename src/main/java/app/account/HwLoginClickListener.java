/*
 * Starts the platform login on click. It needs an Activity context and goes on only when
 * NeoUtils.onCheck for "hw" returns false. It then opens a progress dialog, logs the login-method
 * event, and opens the login view, in that order.
 */
package app.account;

import android.app.Activity;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.platform.NeoPlatform;

public final class HwLoginClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        if (view.getContext() instanceof Activity && !NeoUtils.onCheck("hw", (Activity) view.getContext(), true)) {
            ProgressUtil.getInstance().openProgressDialog((Activity) view.getContext());
            NeoUtils.loginClick("dc_neo_sdk_new_login_method", 8, "hw");
            NeoPlatform.getInstance().openLoginView((Activity) view.getContext());
        }
    }
}
