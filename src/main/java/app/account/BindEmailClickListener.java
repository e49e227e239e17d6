/*
 * Checks the email typed on a bind screen and, if it is valid, asks the view model to verify it
 * together with the entered code. If the result is "success", it shows a toast and calls
 * BaseBindAndAct.showEmailChange with the email field's text. Invalid input only sets an error
 * message.
 */
package app.account;

import android.text.TextUtils;
import android.view.View;

import com.ixsazo.neo_user.ui.BaseBindAndAct;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;

public final class BindEmailClickListener implements View.OnClickListener {

    public final BaseBindAndAct bindActivity;

    public BindEmailClickListener(BaseBindAndAct bindAct) {
        super();
        this.bindActivity = bindAct;
    }

    @Override
    public final void onClick(View view) {
        // If onCheck returns true, the click ends here before any validation.
        if (NeoUtils.onCheck("claim:okButton", this.bindActivity.selfAct, false)) {
            return;
        }
        BaseBindAndAct act = this.bindActivity;


        String email = act.emailInput.getText().toString();
        this.bindActivity.codeInput.getText().toString();

        // bExit stays true unless the email is non-empty and passes isEmail. Both failing cases
        // show the same message.
        boolean bExit = true;

        if (TextUtils.isEmpty(email)) {
            act.showError(NeoLanguageData.getInstance().getString("Neo_not_neEmail"));
        } else if (!NeoUtils.isEmail(email)) {
            act.showError(NeoLanguageData.getInstance().getString("Neo_not_neEmail"));
        } else {
            // The empty string clears any earlier error.
            act.showError("");
            bExit = false;
        }

        if (!bExit) {
            BaseBindAndAct bindAct = this.bindActivity;

            // Email and code are read again from the inputs here.
            bindAct.bindViewModel.verifySecureEmail(bindAct.selfAct, bindAct.emailInput.getText().toString(), bindAct.codeInput.getText().toString(), new ResultCallback4() {
                @Override
                public final void callback(Object result) {
                    // Only the exact string "success" acts; any other result does nothing. A
                    // non-String result fails the cast.
                    if ("success".equals((String) result)) {
                        ToastHelper.toast(bindActivity.selfAct, NeoLanguageData.getInstance().getString("Neo_UC_VER_SUCCESS"));
                        // The email field is read at callback time, so any edit made while
                        // verification ran is what gets passed.
                        BaseBindAndAct.showEmailChange(bindActivity, bindActivity.emailInput.getText().toString());
                    }
                }
            });
        }
    }
}
