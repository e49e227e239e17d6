/*
 * Starts Amazon login when its button is tapped, unless NeoUtils.onCheck for "amazon" returns
 * true, in which case the tap does nothing.
 */
package app.account;

import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.module.login.thirdLogin.ThirdLoginManager;

public final class AmazonLoginClickListener implements View.OnClickListener {
    public final SocialLoginDialog view;

    public AmazonLoginClickListener(SocialLoginDialog dialog) {
        this.view = dialog;
    }

    @Override
    public final void onClick(View it) {
        if (!NeoUtils.onCheck("amazon", this.view.activity, true)) {
            // The progress dialog opened here is closed by AmazonLoginCallback only on its failure
            // path.
            ProgressUtil.getInstance().openProgressDialog(this.view.activity);
            NeoUtils.loginClick("dc_neo_sdk_new_login_method", 8, "Amazon");
            ThirdLoginManager.getInstance().amazonLogin(this.view.activity, new AmazonLoginCallback());
        }

    }
}
