/*
 * Passes a non-null bind result to the binding screen as a verification request with the fixed
 * request type 2 and the result's label.
 */
package app.account;

import com.ixsazo.neo_user.ui.BindAct;

public final class BindResultCallback2 implements LoginCallback {
    public final BindAct act;
    public final int requestType;


    public BindResultCallback2(BindAct act) {
        this.act = act;
        this.requestType = 2;
    }


    @Override
    public final void onResult(BaseInfo baseInfo) {
        // A null result sends no request.
        if (baseInfo != null) {
            act.sendVerifyRequest(requestType, baseInfo.label);
        }
    }


    @Override
    public final void onVerifyToken(String token) {

    }
}
