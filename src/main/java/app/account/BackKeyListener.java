/*
 * Key listener for a dialog: a first, non-repeated Back press hides the given layout and asks
 * DialogManager's shared instance to rebuild the dialog's content.
 */
package app.account;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.view.View;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
  public final RelativeLayout layout;
  public final Dialog dialog;

  public BackKeyListener(RelativeLayout layout, Dialog dialog) {
    this.layout = layout;
    this.dialog = dialog;
  }

  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    // Key-up events and auto-repeats of Back fall through without a rebuild, so holding the key
    // down rebuilds only once.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
        && event.getRepeatCount() == 0) {
      this.layout.setVisibility(View.GONE);
      DialogManager.getInstance().buildContent(this.dialog);
    }

    // Consumes Back events, so the dialog's default Back handling does not cancel it.
    return keyCode == KeyEvent.KEYCODE_BACK;
  }
}
