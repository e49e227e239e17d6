/*
 * On click, builds an MFA bind dialog, stores it on the activity and shows it. When the dialog
 * reports a secret key, OTP code and password, a bind task runs on a background thread. The task's
 * callback then posts a success task to the UI thread.
 */
package app.account;

import android.view.View;

import com.ixsazo.neo_ui.compontent.mfa.NeoMFABindView;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.module.bind.otp.OtpBindActivity;

/** Opens MFA bind view; bind OTP on success. */
public final class OtpNextClickListener implements View.OnClickListener {
  public final OtpBindActivity activity;

  public OtpNextClickListener(OtpBindActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.mfaBindView = new NeoMFABindView(activity, "", new StringTripleCallback() {
      @Override
      public final void onResult(String secretKeyB32, String otpCode, String password) {
        ActionManager manager = ActionManager.getInstance();
        OtpBindActivity bindActivity = activity;
        ResultCallback4 callback = new ResultCallback4() {
          @Override
          public final void callback(Object response) {
            // The response must be a String, or this cast throws ClassCastException.
            String hashCodeStr = (String) response;
            ThreadUtil.runInUiThread(
                new BindSuccessTask(activity));
          }
        };
        manager.getClass();
        // The bind request runs off the UI thread, and its result reaches the UI only through the
        // callback above.
        ThreadUtil.runInSubThread(
            new BindOtpTask(bindActivity, password, secretKeyB32, callback));
      }
    });
    activity.mfaBindView.show();
  }
}
