/*
 * Counts down ten seconds on the guest button, then starts a guest login automatically. Each tick
 * rewrites the label with the seconds left. onFinish restores the plain label and, unless
 * NeoUtils.onCheck returns true, opens a progress dialog, records the login click and calls
 * loginVerfiy with the device ID.
 */
package app.account;

import android.os.CountDownTimer;
import android.widget.Button;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.login.LoginManager;

/**
 * @Description: Guest倒计时
 */

public final class GuestLoginTimer extends CountDownTimer {
  public final DialogManager loginView;
  public final Button guestButton;

  public GuestLoginTimer(DialogManager loginView, Button guestButton) {
    // 10000 ms in total, with a tick every 1000 ms.
    super(10000, 1000);
    this.loginView = loginView;
    this.guestButton = guestButton;
  }

  public void onTick(long l) {
    // The cast applies before the division, so l = 7400 gives 7400 / 1000 = 7 and the label ends
    // in (7s).
    guestButton.setText(
        "" + NeoLanguageData.getInstance().getString("Neo_login_guest") + "(" + (int) l / 1000 + "s)");
  }

  public void onFinish() {
    try {
      guestButton.setText(NeoLanguageData.getInstance().getString("Neo_login_guest") + "");
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      if (!NeoUtils.onCheck("guest", loginView.activity, true)) {
        ProgressUtil.getInstance().openProgressDialog(loginView.activity);
        NeoUtils.loginClick("dc_neo_sdk_new_login_method", 9, "guest");
        try {
          LoginManager.getInstance()
              .loginVerfiy(true, true, NeoUtils.getDEVICE_ID(loginView.activity), "", 5, "", "");
        } catch (Exception e) {
          NeoLog.i("guest user is Exception:" + e.getLocalizedMessage());
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
