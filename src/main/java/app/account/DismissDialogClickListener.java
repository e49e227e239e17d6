/*
 * Click handler that dismisses the detail dialog held by the given message activity.
 */
package app.account;

import android.view.View;

import com.ixsazo.neo_user.ui.NeoMsgActivity;

public final class DismissDialogClickListener implements View.OnClickListener {
    
    public final NeoMsgActivity activity;
    
    public DismissDialogClickListener(NeoMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.detailDialog.dismiss();
    }
}
