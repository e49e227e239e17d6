/*
 * Handles the bind button on the bind screen. It reads and checks the visible input, then hands
 * the value and the verification code to a background bind task. When the email field is visible
 * it binds by email; otherwise it binds by phone, taking the country code from the code button.
 * The code, and in the email case the address, are stored on the owning BindPhoneHandler
 * (pendingCode, lastInput) before the task is built from them.
 */
package app.account;

import android.text.TextUtils;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class BindClickListener4 implements View.OnClickListener {
   public final BindPhoneHandler owner;

   public BindClickListener4(BindPhoneHandler bindDialog) {
      this.owner = bindDialog;
   }

   @Override
   public final void onClick(View v) {
      // The body runs only when NeoUtils.onCheck returns false for the "toBind" key; otherwise the
      // click does nothing.
      if (!NeoUtils.onCheck("toBind", this.owner.activity, true)) {
         if (this.owner.emailInput.getVisibility() == View.VISIBLE) {
            this.owner.lastInput = EditTextHelper.replaceInText(this.owner.emailInput, " ", "");
            this.owner.pendingCode = EditTextHelper.replaceInText(this.owner.verifyCodeInput, " ", "");
            // An empty address returns silently with no toast, while an empty code shows the
            // "Neo_code_null" toast.
            if (TextUtils.isEmpty(this.owner.lastInput)) {
               return;
            }

            if (TextUtils.isEmpty(this.owner.pendingCode)) {
               LocalizedToast.showLocalized("Neo_code_null", StringBuilders.newBuilder(""), this.owner.activity);
               return;
            }

            // Email format is checked only after both fields are non-empty.
            if (!NeoUtils.isEmail(this.owner.lastInput)) {
               LocalizedToast.showLocalized("Neo_not_neEmail", StringBuilders.newBuilder(""), this.owner.activity);
               return;
            }

            NeoUtils.logOnClick("dc_neo_sdk_bind_botten", 0, this.owner.lastInput);
            NeoLog.i("setBind", "neo bind up:", this.owner.lastInput);

            try {
               BindPhoneHandler bindDialog = this.owner;
               String email = bindDialog.lastInput;
               String code = bindDialog.pendingCode;
               NeoLog.i("bindEmailHttp", "android bindEmailHttp########", "");
               // The progress dialog opens on the click thread before the task is queued on a
               // worker thread.
               ProgressUtil.getInstance().openProgressDialog(bindDialog.activity);
               ThreadUtil.runInSubThread(new BindEmailTask(bindDialog, email, code));
            } catch (Exception e) {
               NeoLog.w("setBind", "neo bind is Exception:", e.getLocalizedMessage());
            }
         } else {
            // The phone number has its spaces removed and, unlike the email branch, is kept in a
            // local instead of lastInput.
            String account = EditTextHelper.replaceInText(this.owner.phoneCodeInput, " ", "");
            // Drops the "+" from a button text such as "+86", which leaves "86" as the country
            // code.
            String phoneCode = this.owner.phoneCodeButton.getText().toString().trim().replace("+", "");
            this.owner.pendingCode = EditTextHelper.replaceInText(this.owner.verifyCodeInput, " ", "");
            if (TextUtils.isEmpty(account)) {
               return;
            }

            if (TextUtils.isEmpty(this.owner.pendingCode)) {
               LocalizedToast.showLocalized("Neo_code_null", StringBuilders.newBuilder(""), this.owner.activity);
               return;
            }

            NeoUtils.logOnClick("dc_neo_sdk_bind_botten", 0, account);
            NeoLog.i("setBind", "neo bind up:", account);

            try {
               BindPhoneHandler bindDialog = this.owner;
               String code = bindDialog.pendingCode;
               NeoLog.i("bindPhoneHttp", "android bindPhoneHttp########", "");
               ProgressUtil.getInstance().openProgressDialog(bindDialog.activity);
               ThreadUtil.runInSubThread(new BindPhoneTask2(bindDialog, code, account, phoneCode));
            } catch (Exception e) {
               NeoLog.w("setBind", "neo bind is Exception:", e.getLocalizedMessage());
            }
         }

      }
   }
}
