/*
 * Handles the outcome of an Amazon authorization request. On success it reads the access token
 * from the result and starts a profile fetch with the manager's activity, passing the token to
 * AmazonLoginCallback2. On error it logs and shows a toast with the SDK message. Both cancel
 * variants only log.
 */
package app.account;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.authorization.AuthCancellation;
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult;
import com.amazon.identity.auth.device.api.authorization.User;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;

public final class AmazonAuthListener extends AuthListenerAdapter {
    public final AmazonManager manager;

    public AmazonAuthListener(AmazonManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onSuccess(AuthorizeResult authorizeResult) {
        String accessToken = authorizeResult.if__2;
        NeoLog.d("AmazonManager:fetchUserProfile");
        User.fetch(this.manager.activity, new AmazonLoginCallback2(this.manager, accessToken));
    }

    @Override
    public final void onError(AuthError authError) {
        NeoLog.d("AmazonManager:init:registerListener:error");
        ToastHelper.toast(this.manager.activity, "error:" + authError.getMessage());
    }

    @Override
    public final void onCancel() {
        NeoLog.d("AmazonManager:init:onCancel:error");
    }

    /**
     * Both cancel overloads log the same tag and do nothing else, so a cancelled sign-in shows the
     * user nothing.
     */
    @Override
    public final void onCancel(AuthCancellation authCancellation) {
        NeoLog.d("AmazonManager:init:onCancel:error");
    }
}
