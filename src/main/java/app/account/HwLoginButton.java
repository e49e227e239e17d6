/*
 * Describes a login entry for a popup host: primary text "8", empty secondary text, an image asset
 * path as action text, and a new HwLoginClickListener each time one is asked for. Its own click
 * does nothing unless the view's context is an Activity. When it is, the click opens a progress
 * dialog, logs the login choice, and opens the platform login view.
 */
package app.account;

import android.app.Activity;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.platform.NeoPlatform;

public final class HwLoginButton implements PopupHost {
    @Override
    public final String getPrimaryText() {
        return String.valueOf(8);
    }

    @Override
    public final String getSecondaryText() {
        return "";
    }

    @Override
    public final String getActionText() {
        return "NeoPlatform/neo_hw_b_login.png";
    }

    @Override
    public final View.OnClickListener getClickListener() {
        return new HwLoginClickListener();
    }

    @Override
    public final void click(View view) {
        if (view.getContext() instanceof Activity) {
            ProgressUtil.getInstance().openProgressDialog((Activity) view.getContext());
            NeoUtils.loginClick("dc_neo_sdk_new_login_method", 8, "hw");
            NeoPlatform.getInstance().openLoginView((Activity) view.getContext());
        }
    }
}
