/*
 * Handles the get-code button on the phone rebind dialog. It reads the new phone number and the
 * country code, then requests a code through PhoneCodeTask on a worker thread. When that task
 * invokes the callback, a 120-second RefreshCountDown starts on the get-code button.
 */
package app.account;

import android.text.TextUtils;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class GetBindCodeClickListener implements View.OnClickListener {
   public final PhoneRebindDialog owner;

   public GetBindCodeClickListener(PhoneRebindDialog rebindDialog) {
      this.owner = rebindDialog;
   }

   @Override
   public final void onClick(View v) {
      NeoLog.i("Click refresh。。。。。。");
      // The body runs only when onCheck returns false for "send-message"; otherwise the click does
      // nothing.
      if (NeoUtils.onCheck("send-message", this.owner.activity, false)) {
      } else {
         NeoLog.i("setPhoneRefresh get phoneId");
         String phoneId = EditTextHelper.replaceInText(this.owner.newPhoneCodeInput, " ", "");
         // The country code is the code view's text with "+" removed, so "+1" becomes "1".
         String phoneCode = this.owner.phoneCodeView.getText().toString().trim().replace("+", "");
         if (TextUtils.isEmpty(phoneId)) {
            LocalizedToast.showLocalized("Neo_EMPTY_PHONE", StringBuilders.newBuilder(""), this.owner.activity);
         } else {
            PhoneRebindDialog rebindDialog = this.owner;
            ResultCallback4 callback4 = new ResultCallback4() {
               @Override
               public void callback(Object o) {
                  String result = (String)o;
                  try {
                     // The interval is stored on the dialog in seconds and converted to 120000 ms
                     // for the countdown.
                     GetBindCodeClickListener.this.owner.resendIntervalSeconds = 120;
                     (new RefreshCountDown(GetBindCodeClickListener.this.owner.getBindCodeButton, GetBindCodeClickListener.this.owner.resendIntervalSeconds * 1000)).start();
                  } catch (Exception e) {
                     // If the countdown fails to start, the error is logged and not rethrown.
                     ErrorLogger.logException(e, StringBuilders.newBuilder("neo reMobile is Exception:"));
                  }

               }
            };
            NeoLog.i("android reMobile phoneCodeHttp########");
            ProgressUtil.getInstance().openProgressDialog(rebindDialog.activity);
            ThreadUtil.runInSubThread(new PhoneCodeTask(rebindDialog, phoneId, phoneCode, callback4));
         }
      }
   }
}
