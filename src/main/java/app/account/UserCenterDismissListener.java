/*
 * Click handler that closes the shared progress dialog and dismisses the view's dialog if one is
 * set, logging any exception.
 */
package app.account;

import android.app.Dialog;
import android.view.View;

import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class UserCenterDismissListener implements View.OnClickListener {
  public final UserCenterView userCenterView;

  public UserCenterDismissListener(UserCenterView userCenterView) {
    this.userCenterView = userCenterView;
  }

  @Override
  public void onClick(View view) {
    UserCenterView userCenterView = this.userCenterView;
    NeoLog.e("dismiss", "NeoUserCenterView dismiss:", "");
    try {
      ProgressUtil.getInstance().closeProgressDialog();
      // The dialog is read at click time, so one assigned after this listener was created is still
      // dismissed.
      Dialog dialog = userCenterView.dialog;
      if (dialog != null) {
        dialog.dismiss();
      }
    } catch (Exception e) {
      NeoLog.e("dismiss", "dismiss Exception", e.getLocalizedMessage());
    }
  }
}
