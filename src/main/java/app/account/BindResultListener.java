package app.account;

import com.ixsazo.neo_user.ui.BaseBindAndAct;

public final class BindResultListener implements StringTripleCallback {
    public BindResultListener(UpdateVerifyCallback updateVerifyCallback) {
        this.outer = updateVerifyCallback;
    }

    @Override
    public final void onResult(String str, String str2, String str3) {
        BaseBindAndAct bindAndAct = outer.owner.activity;
        if (bindAndAct.isEmailBind()) {
            BaseBindAndAct.showEmailChange(outer.owner.activity, str);
        } else {
            BaseBindAndAct.showPhoneChange(outer.owner.activity, str);
        }
    }

    public final UpdateVerifyCallback outer;
}
