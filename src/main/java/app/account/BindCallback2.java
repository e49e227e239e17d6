/*
 * Relays a login result to BindAct as a verification request under the fixed request code 17,
 * passing the result's label as the code. Null results and token errors are ignored.
 */
package app.account;

import com.ixsazo.neo_user.ui.BindAct;

public final class BindCallback2 implements LoginCallback {

    public final int requestCode;
    public final BindAct activity;

    public BindCallback2(BindAct activity) {
        this.activity = activity;
        this.requestCode = 17;
    }

    @Override
    public final void onResult(BaseInfo info) {
        if (info != null) {
            String authCode = info.label;
            activity.sendVerifyRequest(requestCode, authCode);
        }
    }


    @Override
    public final void onVerifyToken(String errorMessage) {
    }

}
