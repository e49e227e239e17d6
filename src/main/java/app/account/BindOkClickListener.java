/*
 * Handles the OK click on a bind screen: unless the check call vetoes it, it marks the activity as
 * changing its binding, fetches a value and shows a verification view built from that value.
 */
package app.account;

import android.view.View;

import com.ixsazo.neo_user.ui.BaseBindAndAct;
import com.fenlevo.neosdk.base.NeoUtils;

public final class BindOkClickListener implements View.OnClickListener {
    public final BaseBindAndAct activity;

    public BindOkClickListener(BaseBindAndAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (NeoUtils.onCheck("claim:okButton", activity.selfAct, false))
            return;

        // This flag is set before the fetch starts, so it is already true while the request is
        // pending.
        activity.changingBind = true;

        activity.bindViewModel.fetchUpdateVerify(activity.selfAct, new ResultCallback4<String>() {
            @Override
            public void callback(String value) {
                activity.bindRepo = new MfaCheckView(activity.selfAct, value,
                        activity.isEmailBind() ? "email" : "phone", new BindResultListener(activity));
                activity.bindRepo.show();
            }
        });
    }
}
