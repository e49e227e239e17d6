/*
 * Dismisses the reward dialog on the first back-key event and ignores auto-repeat events from a
 * held key.
 */
package app.account;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener2 implements DialogInterface.OnKeyListener {

    public final RewardDialog dialog;

    public BackKeyListener2(RewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
            this.dialog.dismissDialog();
        // Returning false leaves the key event unconsumed, so normal dispatch of the key
        // continues.
        return false;
    }
}
