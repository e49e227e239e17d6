/*
 * Click handler for a back action. Unless NeoUtils.onCheck with the "forgotback" key returns true,
 * it hides the given layout and asks the DialogManager singleton to rebuild content into the same
 * dialog.
 */
package app.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenlevo.neosdk.base.NeoUtils;

public final class ForgotBackClickListener implements View.OnClickListener {
    public final Activity activity;
    public final RelativeLayout layout;
    public final Dialog dialog;

    public ForgotBackClickListener(Activity activity, Dialog dialog, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // When onCheck returns true, nothing changes and the layout stays visible.
        if (!NeoUtils.onCheck("forgotback", activity, true)) {
            this.layout.setVisibility(View.GONE);
            DialogManager.getInstance().buildContent(dialog);
        }
    }
}
