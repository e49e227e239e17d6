/*
 * Login callback for BindAct that forwards the label of a non-null result to sendVerifyRequest,
 * always with code 16; null results and token callbacks are ignored.
 */
package app.account;

import com.ixsazo.neo_user.ui.BindAct;

public final class BindResultCallback implements LoginCallback {
    public final BindAct activity;
    public final int resultCode;


    public BindResultCallback(BindAct activity) {
        this.activity = activity;
        this.resultCode= 16;
    }

    @Override
    public final void onResult(BaseInfo data) {
        if(data!= null){
            activity.sendVerifyRequest(resultCode, data.label);
        }
    }

    @Override
    public final void onVerifyToken(String token) {

    }
}
