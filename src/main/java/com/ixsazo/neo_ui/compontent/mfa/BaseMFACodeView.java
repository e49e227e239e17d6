/*
 * Provides the shared MFA code dialog that the subclasses extend with their own layouts. initView
 * makes the close icon dismiss the dialog, finds the code input by resource name and sends
 * hardware delete presses into it. The code input and the check callback are public so each
 * subclass can attach its own completion listener and report results through the same callback.
 */
package com.ixsazo.neo_ui.compontent.mfa;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.ixsazo.neo_ui.compontent.NeoCodeInput;
import com.fenlevo.neosdk.base.ResUtil;

import app.account.BaseDialog;
import app.account.StringTripleCallback;

public abstract class BaseMFACodeView extends BaseDialog {

    public NeoCodeInput neoCodeInput;
    public StringTripleCallback otpCheckCallback;

    public BaseMFACodeView(Context context, String content, StringTripleCallback otpCheckCallback) {
        super(context, content);
        this.otpCheckCallback = otpCheckCallback;
    }

    @Override
    public void initView(String content) {
        super.initView(content);
        findViewById(ResUtil.getInstance(getRealContext()).getViewId("iv_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        neoCodeInput =  findViewById(ResUtil.getInstance(getRealContext()).getViewId("neoCodeInput"));
        // 监听删除按键

        this.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the key press, not the release, is handled, so one delete stroke removes
                // one digit; returning true consumes the event.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                    if (neoCodeInput.getVisibility() == View.VISIBLE) {
                        neoCodeInput.onDelKey(); // 处理删除按钮逻辑
                        return true; // 拦截删除事件
                    }
                }
                return false; // 其它按键放行
            }
        });
    }

    @Override
    public void onBackPressed() {
        // dismiss follows so that back still closes the dialog where setCancelable(false) stops
        // the default cancel.
        super.onBackPressed();
        dismiss();
    }
}
