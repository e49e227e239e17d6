/*
 * Flips the login dialog's remember flag on each click and sets the checkbox background to match:
 * "on_in" when the flag is set, "no_in" when it is cleared.
 */
package app.account;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.fenlevo.neosdk.base.ResUtil;

public final class CheckboxToggleListener implements View.OnClickListener {
  public final LoginDialogBuilder owner;

  public CheckboxToggleListener(LoginDialogBuilder builder) {
    this.owner = builder;
  }

  @Override
  public final void onClick(View v) {
    LoginDialogBuilder dialog = this.owner;
    // The flag and the image change together, so after every click the picture matches isRemember.
    if (dialog.isRemember) {
      dialog.isRemember = false;
      dialog.btnRemember.setBackground(new BitmapDrawable(dialog.mContext.getResources(), ResUtil.getBitmap(dialog.mContext, "fenlevo/img/no_in")));
    } else {
      dialog.isRemember = true;
      dialog.btnRemember.setBackground(new BitmapDrawable(dialog.mContext.getResources(), ResUtil.getBitmap(dialog.mContext, "fenlevo/img/on_in")));
    }

  }
}
