/*
 * Click handler for rebinding a phone number. Unless NeoUtils.onCheck blocks the action, it reads
 * the old number, new number, phone code and verification code from the dialog and rejects empty
 * numbers or an empty code. It then opens a progress dialog and starts ReMobileTask on a
 * background thread.
 */
package app.account;

import android.text.TextUtils;
import android.view.View;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;

public final class RePhoneClickListener implements View.OnClickListener {
    public final PhoneRebindDialog holder;

    public RePhoneClickListener(PhoneRebindDialog dialog) {
        this.holder = dialog;
    }

    @Override
    public final void onClick(View view) {
        String oldCode;
        try {
            // A true result from onCheck ends the click with no action.
            if (!NeoUtils.onCheck("toRePhone", this.holder.activity, true)) {
                BindManager.getInstance();
                BindManager.getInstance();
                // Spaces are removed from the numbers, so "138 0000 0000" becomes "13800000000".
                String oldMobile = this.holder.oldPhoneInput.getText().toString().trim().replaceAll(" ", "");
                String newMobile = this.holder.newPhoneCodeInput.getText().toString().trim().replaceAll(" ", "");
                // Only the "+" is removed from the phone code, so "+86" becomes "86"; this value
                // is not checked for emptiness.
                oldCode = this.holder.phoneCodeView.getText().toString().trim().replace("+", "");
                // The verification code is stored in the dialog's phoneNumber field and passed on
                // from there.
                this.holder.phoneNumber = this.holder.verifyCodeInput.getText().toString().trim().replaceAll(" ", "");
                // The numbers are checked first, so a click with both a number and the code
                // missing only reports the number.
                if (TextUtils.isEmpty(oldMobile) || TextUtils.isEmpty(newMobile)) {
                    ToastHelper.toast(this.holder.activity, "" + NeoLanguageData.getInstance().getString("Neo_EMPTY_PHONE"));
                } else if (TextUtils.isEmpty(this.holder.phoneNumber)) {
                    ToastHelper.toast(this.holder.activity, "" + NeoLanguageData.getInstance().getString("Neo_code_null"));
                } else {
                    NeoLog.i("neo  phone reMobile:" + oldMobile);
                    ProgressUtil.getInstance().openProgressDialog(this.holder.activity);
                    PhoneRebindDialog phoneRebindDialog = this.holder;
                    String str = phoneRebindDialog.phoneNumber;
                    // Arguments are passed in the order phone code, verification code, new number,
                    // old number.
                    ThreadUtil.runInSubThread(new ReMobileTask(phoneRebindDialog, oldCode, str, newMobile, oldMobile));
                }
            }
        } catch (Exception e) {
            // Any failure is logged with a prefix, and the click otherwise ends silently.
            ErrorLogger.logException(e, StringBuilders.newBuilder("neo phone reMobile is Exception:"));
        }
    }
}
