package app.account;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Closes the bind page on Back and still lets the dialog's own Back handling run.
 */
public final class BindPageKeyListener implements DialogInterface.OnKeyListener {
   public final BindPage owner;

   public BindPageKeyListener(BindPage bindPage) {
      this.owner = bindPage;
   }

   @Override
   public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      // A repeat count of 0 reacts only to the first press, not to auto-repeat while held.
      if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
         this.owner.dismiss();
         // Returns false on both branches, so the event is never consumed and default handling
         // still runs.
         return false;
      } else {
         // Every other key, and any repeated Back, is left to default handling.
         return false;
      }
   }
}
