/*
 * Routes a three-string result to the bound activity and shows the email-change or phone-change
 * view based on its bind mode; only the first string is used.
 */
package app.account;

import com.ixsazo.neo_user.ui.BaseBindAndAct;

public final class BindResultListener implements StringTripleCallback {
    public BindResultListener(BaseBindAndAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(String str, String str2, String str3) {
        BaseBindAndAct bindAndAct = activity;
        if (bindAndAct.isEmailBind()) {
            BaseBindAndAct.showEmailChange(activity, str);
        } else {
            BaseBindAndAct.showPhoneChange(activity, str);
        }
    }

    public final BaseBindAndAct activity;
}
