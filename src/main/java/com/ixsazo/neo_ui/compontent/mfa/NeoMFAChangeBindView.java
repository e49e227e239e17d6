/*
 * Shows the dialog for changing an MFA binding. A complete code goes straight to the callback, and
 * the content line is filled from the text passed to the constructor.
 */
package com.ixsazo.neo_ui.compontent.mfa;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.ixsazo.neo_ui.compontent.NeoCodeInput;
import com.fenlevo.neosdk.base.ResUtil;

import app.account.StringTripleCallback;

public class NeoMFAChangeBindView extends BaseMFACodeView {
    public NeoMFAChangeBindView(Context context, String content, StringTripleCallback otpCheckCallback) {
        super(context, content, otpCheckCallback);

    }

    @Override
    public int getLayoutID() {
        return ResUtil.getInstance(getRealContext()).getLayoutId("neo_ui_view_change_mfa");
    }

    @Override
    public void initView(String content) {
        super.initView(content);
        setCancelable(false);
        neoCodeInput.setInput(2);
        neoCodeInput.setOnVerificationCodeCompleteListener(new NeoCodeInput.OnVerificationCodeCompleteListener() {
            @Override
            public void verificationCodeComplete(String code) {
                // This listener sends "1" and "0" as the extra arguments, then clears the input so
                // a wrong code can be retyped.
                otpCheckCallback.onResult(code, "1", "0");
                neoCodeInput.clear();
            }

            @Override
            public void verificationCodeIncomplete(String code) {

            }

        });
        TextView content_view = findViewById(ResUtil.getInstance(getRealContext()).getViewId("tv_content"));
        // A null or empty content string is shown as an empty line.
        content_view.setText(TextUtils.isEmpty(content)?"":content);

    }
}
