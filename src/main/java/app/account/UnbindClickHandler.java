/*
 * Debounced click handler on the MFA unbind screen that opens a change-bind view prefilled with
 * the activity's authName, or an empty string when there is none. When that view returns a code,
 * GoogleAuthVerifyTask first verifies it. Its callback then starts ChangeGoogleAuthorizeTask with
 * the same code and an OtpBindCallback3 for the activity. Both tasks run on worker threads, one
 * after the other.
 */
package app.account;

import android.text.TextUtils;
import android.view.View;

import com.ixsazo.neo_ui.compontent.mfa.NeoMFAChangeBindView;
import com.ixsazo.neo_user.ui.MFAUnbindAct;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class UnbindClickHandler extends DebouncedClickListener {
   public final MFAUnbindAct unbindAct;

   public UnbindClickHandler(MFAUnbindAct act) {
      this.unbindAct = act;
   }

   @Override
   public final void OnClick(View view) {
      NeoMFAChangeBindView changeBindView = new NeoMFAChangeBindView(this.unbindAct, TextUtils.isEmpty(this.unbindAct.authName) ? "" : this.unbindAct.authName, new StringTripleCallback() {
         @Override
         public final void onResult(String code, String cliendata, String authName) {
            VerifyLoginSender.getInstance();
            MFAUnbindAct act = UnbindClickHandler.this.unbindAct;
            ResultCallback4 callback4 = new ResultCallback4() {
               @Override
               public final void callback(Object o) {
                  String result = (String)o;
                  VerifyLoginSender.getInstance();
                  MFAUnbindAct activity = UnbindClickHandler.this.unbindAct;
                  // The code captured from the change-bind view is reused for the change request.
                  String verifyCode = code;
                  OtpBindCallback3 bindCallback3 = new OtpBindCallback3(activity);
                  // Runs only after GoogleAuthVerifyTask reports back; the verify result
                  // string itself is not used here.
                  ThreadUtil.runInSubThread(new ChangeGoogleAuthorizeTask(activity, verifyCode, bindCallback3));
               }
            };
            ThreadUtil.runInSubThread(new GoogleAuthVerifyTask(act, code, callback4));
         }
      });
      // Nothing further runs until the change-bind view calls its result callback.
      changeBindView.show();
   }
}
