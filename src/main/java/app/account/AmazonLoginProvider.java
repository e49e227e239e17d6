/*
 * Supplies the Amazon sign-in entry for a popup. A click starts Amazon login with a callback bound
 * to the clicked view, and the getters give the entry's texts and icon path.
 */
package app.account;

import android.app.Activity;
import android.view.View;

import com.fenlevo.neosdk.module.login.thirdLogin.ThirdLoginManager;

public final class AmazonLoginProvider implements PopupHost {
    @Override
    public final void click(View view) {
        // Login needs an Activity, so a view whose context is not an Activity does nothing.
        if (view.getContext() instanceof Activity) {
            ThirdLoginManager.getInstance().amazonLogin((Activity) view.getContext(), new AmazonViewLoginCallback(view));
        }
    }

    @Override
    public final String getPrimaryText() {
        // This is the string "16", the same number that AmazonViewLoginCallback passes to
        // loginVerfiy.
        return String.valueOf(16);
    }

    @Override
    public final View.OnClickListener getClickListener() {
        return new AmazonViewClickListener();
    }

    @Override
    public final String getSecondaryText() {
        return "amazon";
    }

    @Override
    public final String getActionText() {
        return "fenlevo/img/amazon_icon";
    }

}
