/*
 * Back-key listener for a dialog: on the first press of back it hides the given layout and asks
 * DialogManager to rebuild the dialog's content. It returns false, so the dialog still handles the
 * key itself.
 */
package app.account;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.view.View;

public final class DismissKeyListener implements DialogInterface.OnKeyListener {
    public final RelativeLayout layout;
    public final Dialog dialog;

    public DismissKeyListener(RelativeLayout relativeLayout, Dialog dialog2) {
        this.layout = relativeLayout;
        this.dialog = dialog2;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // Key-ups, auto-repeats and other keys pass through with no effect.
        if (i != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_DOWN || keyEvent.getRepeatCount() != 0) {
            return false;
        }
        this.layout.setVisibility(View.GONE);
        DialogManager.getInstance().buildContent(this.dialog);
        return false;
    }
}
