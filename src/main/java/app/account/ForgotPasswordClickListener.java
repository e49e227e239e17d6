/*
 * Click handler that acts only when NeoUtils.onCheck for "forgot" returns false. It then hides the
 * given layout and shows the shared LoginInputDialog on the same activity and dialog.
 */
package app.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenlevo.neosdk.base.NeoUtils;

public final class ForgotPasswordClickListener implements View.OnClickListener {
  public final Activity activity;
  public final RelativeLayout layout;
  public final Dialog dialog;

  public ForgotPasswordClickListener(Activity activity, Dialog dialog, RelativeLayout layout) {
    this.activity = activity;
    this.layout = layout;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    if (!NeoUtils.onCheck("forgot", this.activity, true)) {
      this.layout.setVisibility(View.GONE);
      // Creates the shared instance on first use, so repeated clicks reuse one object.
      if (LoginInputDialog.instance == null) {
        LoginInputDialog.instance = new LoginInputDialog();
      }

      LoginInputDialog.instance.show(this.activity, this.dialog);
    }
  }
}
