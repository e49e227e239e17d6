/*
 * Click listener that finishes the given activity, whatever view was clicked.
 */
package app.account;

import android.view.View;

import com.ixsazo.neo_user.ui.BaseAct;

public final class FinishClickListener implements View.OnClickListener {

    public final BaseAct activity;

    public FinishClickListener(BaseAct act) {
        activity = act;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
