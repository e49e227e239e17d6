package app.account;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

/**
 * Validates the bind form and starts code verification on a background thread.
 */
public final class BindClickListener5 implements View.OnClickListener {
    public final BindPage bindView;

    public BindClickListener5(BindPage bindDialogView3) {
        this.bindView = bindDialogView3;
    }

    @Override
    public final void onClick(View v) {
        // Continues only when onCheck returns false for the toBind action.
        if (!NeoUtils.onCheck("toBind", this.bindView.activity, true)) {
            BindPage bindDialogView3 = this.bindView;
            // All spaces are removed from the account, including inner ones, not just the ends.
            bindDialogView3.account = bindDialogView3.accountInput.getText().toString().trim().replaceAll(" ", "");
            BindPage bindDialogView32 = this.bindView;
            bindDialogView32.code = EditTextHelper.replaceInText(bindDialogView32.codeInput, " ", "");
            if (TextUtils.isEmpty(this.bindView.code)) {
                Activity activity = this.bindView.activity;
                LocalizedToast.showLocalized("Neo_code_null", StringBuilders.newBuilder(""), activity);
                return;
            }
            NeoLog.i("setToBind", "neo bind up:", this.bindView.account);
            try {
                // Visibility 0 is VISIBLE. A hidden account field sends the stored userAccount as
                // the first argument, while a shown one sends bindAccount as the second; the other
                // slot stays empty.
                if (this.bindView.accountInput.getVisibility() != 0) {
                    BindPage bindDialogView33 = this.bindView;
                    ThreadUtil.runInSubThread(new CheckBindCodeTask(bindDialogView33, bindDialogView33.userAccount, "", bindDialogView33.code));
                    return;
                }
                BindPage bindDialogView34 = this.bindView;
                ThreadUtil.runInSubThread(new CheckBindCodeTask(bindDialogView34, "", bindDialogView34.bindAccount, bindDialogView34.code));
            } catch (Exception e) {
                NeoLog.i("setToBind", "neo bind is Exception:", e.getLocalizedMessage());
            }
        }
    }
}
