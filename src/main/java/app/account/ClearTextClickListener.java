/*
 * Click handler that empties the codeEdit text field of the UserPhoneCodeAct it was built with,
 * whichever view was clicked.
 */
package app.account;

import android.view.View;

import com.ixsazo.neo_user.ui.UserPhoneCodeAct;

public final class ClearTextClickListener implements View.OnClickListener {
    public final UserPhoneCodeAct activity;

    public ClearTextClickListener(UserPhoneCodeAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.codeEdit.setText("");
    }
}
