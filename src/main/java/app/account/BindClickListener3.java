/*
 * Handles the confirm tap in the bind dialog. It reads the typed code, strips its spaces and
 * stores it on the owning BindPage, then passes it to a BindTask on a background thread together
 * with either the phone value or the email value.
 */
package app.account;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

/**
 * 绑定邮箱或手机号弹窗按钮点击事件，验证绑定码信息
 */
public final class BindClickListener3 implements View.OnClickListener {

    public final BindPage owner;

    public BindClickListener3(BindPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // When NeoUtils.onCheck returns true for the "toBind" key, the tap is ignored and no code
        // is read or sent.
        if (NeoUtils.onCheck("toBind", this.owner.activity, true)) {
            return;
        }

        // Spaces are removed before the empty check, so "12 34" becomes "1234" and an input of
        // only spaces counts as empty and shows the Neo_code_null toast.
        this.owner.placeholderText = EditTextHelper.replaceInText(this.owner.codeEdit, " ", "");
        if (TextUtils.isEmpty(this.owner.placeholderText)) {
            Activity activity = this.owner.activity;
            LocalizedToast.showLocalized("Neo_code_null", StringBuilders.newBuilder(""), activity);
            return;
        }

        NeoLog.i("setToBind", "neo bind up:", this.owner.pendingValue);
        try {
            // When the email view is hidden, the phone text fills the second BindTask argument and
            // the email slot is "". When it is shown, the phone slot is "" and the email text is
            // sent.
            if (this.owner.emailView.getVisibility() != View.VISIBLE) {
                ThreadUtil.runInSubThread(new BindTask(this.owner, this.owner.newText, "", this.owner.placeholderText));
            } else {
                ThreadUtil.runInSubThread(new BindTask(this.owner, "", this.owner.emailText, this.owner.placeholderText));
            }

        } catch (Exception e) {
            NeoLog.i("setToBind", "neo bind is Exception:", e.getLocalizedMessage());
        }
    }
}
