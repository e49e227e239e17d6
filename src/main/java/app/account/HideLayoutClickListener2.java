/*
 * Click handler that, unless onCheck returns true for "neo", hides the given hint layout and shows
 * the login dialog through the shared LoginDialogBuilder, using the owner's activity and dialog.
 */
package app.account;

import android.view.View;
import android.widget.RelativeLayout;

import com.fenlevo.neosdk.base.NeoUtils;

public final class HideLayoutClickListener2 implements View.OnClickListener {
   public final DialogManager owner;
   public final RelativeLayout hintLayout;

   public HideLayoutClickListener2(DialogManager loginDialog, RelativeLayout layout) {
      this.owner = loginDialog;
      this.hintLayout = layout;
   }

   @Override
   public final void onClick(View v) {
      if (!NeoUtils.onCheck("neo", this.owner.activity, true)) {
         // The hint layout is removed from the layout rather than just hidden.
         this.hintLayout.setVisibility(View.GONE);
         LoginDialogBuilder.getInstance().show(this.owner.activity, this.owner.dialog);
      }
   }
}
