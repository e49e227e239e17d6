/*
 * Each click starts ThirdLoginManager.msLogin from the owning dialog's activity with a new
 * ThirdLoginCallback. The result therefore goes on to LoginManager verification.
 */
package app.account;

import android.view.View;

import com.fenlevo.neosdk.module.login.thirdLogin.ThirdLoginManager;

public final class ThirdLoginClickListener implements View.OnClickListener {
    public final SocialLoginDialog owner;

    /**
     * Starts the Microsoft login from the owning dialog's activity.
     */
    public ThirdLoginClickListener(SocialLoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        ThirdLoginManager.getInstance().msLogin(this.owner.activity, new ThirdLoginCallback());
    }
}
