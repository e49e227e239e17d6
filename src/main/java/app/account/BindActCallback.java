/*
 * Turns a login result into a bind verification on BindAct: a non-null result's label is sent with
 * bind type 1, a null result is ignored, and onVerifyToken does nothing.
 */
package app.account;

import com.ixsazo.neo_user.ui.BindAct;

public final class BindActCallback implements LoginCallback {
    public final BindAct activity;
    public final int bindType;

    public BindActCallback(BindAct activity) {
        this.activity = activity;
        this.bindType = 1;
    }

    @Override
    public final void onResult(BaseInfo info) {
        if (info != null) {
            activity.sendVerifyRequest(bindType, info.label);
        }
    }

    @Override
    public final void onVerifyToken(String verifyToken) {

    }
}
