package app.account;

import android.app.Dialog;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Hides the given layout and rebuilds the dialog's content through the shared DialogManager.
 */
public final class DismissOnClickListener implements View.OnClickListener {
    public final RelativeLayout layout;
    public final Dialog dialog;

    public DismissOnClickListener(RelativeLayout layout, Dialog dialog) {
        this.layout = layout;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        layout.setVisibility(View.GONE);
        DialogManager.getInstance().buildContent(dialog);
    }
}
