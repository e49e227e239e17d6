/*
 * Click handler that passes the bound OTP activity's userName to the NeoManager singleton's
 * copyString.
 */
package app.account;

import android.view.View;

import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.bind.otp.OtpBindActivity;

public final class CopyOtpClickListener implements View.OnClickListener {
  public final OtpBindActivity activity;

  public CopyOtpClickListener(OtpBindActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    NeoManager.getInstance().copyString(this.activity.userName);
  }
}
