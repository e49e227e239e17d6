/*
 * Handles the click that submits an account binding. It reads the account and verification code
 * from the BindPage, checks that a code is present, and starts a BindTask on a background thread.
 * The cleaned input is written back into BindPage fields (pendingValue, placeholderText) before
 * the task is built, so the task gets the code without spaces.
 */
package app.account;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class BindClickListener5 implements View.OnClickListener {
    public final BindPage bindView;

    public BindClickListener5(BindPage bindDialogView3) {
        this.bindView = bindDialogView3;
    }

    @Override
    public final void onClick(View v) {
        // The whole handler runs only when NeoUtils.onCheck returns false for the "toBind" key;
        // otherwise the click does nothing.
        if (!NeoUtils.onCheck("toBind", this.bindView.activity, true)) {
            BindPage bindDialogView3 = this.bindView;
            bindDialogView3.pendingValue = bindDialogView3.emailView.getText().toString().trim().replaceAll(" ", "");
            BindPage bindDialogView32 = this.bindView;
            // The code input, with spaces removed, goes into placeholderText; an empty result
            // shows a localized toast and returns before any request is started.
            bindDialogView32.placeholderText = EditTextHelper.replaceInText(bindDialogView32.codeEdit, " ", "");
            if (TextUtils.isEmpty(this.bindView.placeholderText)) {
                Activity activity = this.bindView.activity;
                LocalizedToast.showLocalized("Neo_code_null", StringBuilders.newBuilder(""), activity);
                return;
            }
            NeoLog.i("setToBind", "neo bind up:", this.bindView.pendingValue);
            try {
                // A hidden account field sends the stored newText as
                // the first argument, while a shown one sends emailText as the second; the other
                // slot stays empty.
                if (this.bindView.emailView.getVisibility() != View.VISIBLE) {
                    BindPage bindDialogView33 = this.bindView;
                    ThreadUtil.runInSubThread(new BindTask(bindDialogView33, bindDialogView33.newText, "", bindDialogView33.placeholderText));
                    return;
                }
                BindPage bindDialogView34 = this.bindView;
                ThreadUtil.runInSubThread(new BindTask(bindDialogView34, "", bindDialogView34.emailText, bindDialogView34.placeholderText));
            } catch (Exception e) {
                // Exceptions from building or scheduling the task are only logged, and the user
                // gets no feedback.
                NeoLog.i("setToBind", "neo bind is Exception:", e.getLocalizedMessage());
            }
        }
    }
}
