/*
 * Forwards a non-null login result's label to the bound activity's sendVerifyRequest with the
 * fixed request code 10; null results and token callbacks are ignored.
 */
package app.account;

import com.ixsazo.neo_user.ui.BindAct;

public final class BindActCallback2 implements LoginCallback {
    public final BindAct activity;
    public final int requestCode;

    public BindActCallback2(BindAct bindAct) {
        this.activity = bindAct;
        this.requestCode = 10;
    }

    @Override
    public final void onResult(BaseInfo baseInfo) {
        if (baseInfo != null) {
            this.activity.sendVerifyRequest(requestCode, baseInfo.label);
        }
    }

    @Override
    public final void onVerifyToken(String token) {

    }
}
