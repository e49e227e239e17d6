package app.account;

import android.view.View;

import com.fenlevo.neosdk.module.deluser.DelAccountActivity;

/**
 * Closes the account deletion screen.
 */
public final class CancelClickListener implements View.OnClickListener {

    public CancelClickListener(DelAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

    public final DelAccountActivity activity;
}
