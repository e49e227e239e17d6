/*
 * Handles the bind button by reading the email and verification code, validating them, and
 * starting a BindEmailTask on a worker thread behind a progress dialog. The cleaned inputs are
 * stored on the BindPhoneHandler page, where later steps can read them.
 */
package app.account;

import android.text.TextUtils;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

/**
 * 点击绑定按钮的处理
 */
public final class BindEmailClickListener2 implements View.OnClickListener {

    public final BindPhoneHandler page;

    public BindEmailClickListener2(BindPhoneHandler page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        // A true result from the toBind check stops the click before any input is read.
        if (NeoUtils.onCheck("toBind", page.activity, true)) {
            return;
        }

        page.lastInput = EditTextHelper.replaceInText(page.emailInput, " ", "");
        page.pendingCode = EditTextHelper.replaceInText(page.verifyCodeInput, " ", "");

        // An empty email returns silently with no toast, unlike the empty-code case below.
        if (TextUtils.isEmpty(page.lastInput)) {
            return;
        }

        if (TextUtils.isEmpty(page.pendingCode)) {
            LocalizedToast.showLocalized("Neo_code_null", StringBuilders.newBuilder(""), page.activity);
            return;
        }

        // The format check runs only after both fields are known to be non-empty.
        if (!NeoUtils.isEmail(page.lastInput)) {
            LocalizedToast.showLocalized("Neo_not_neEmail", StringBuilders.newBuilder(""), page.activity);
            return;
        }

        NeoUtils.logOnClick("dc_neo_sdk_bind_botten", 0, page.lastInput);
        NeoLog.i("setToBind", "neo bind up:", page.lastInput);
        try {
            String email = page.lastInput;
            String code = page.pendingCode;
            NeoLog.i("bindEmailHttp", "android bindEmailHttp########", "");
            ProgressUtil.getInstance().openProgressDialog(page.activity);
            // The task receives the email and code as locals, so it works with the values read
            // during this click.
            ThreadUtil.runInSubThread(new BindEmailTask(page, email, code));
        } catch (Exception e) {
            NeoLog.i("setToBind", "neo bind is Exception:", e.getLocalizedMessage());
        }
    }
}
