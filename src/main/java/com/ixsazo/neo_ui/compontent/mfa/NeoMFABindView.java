/*
 * Shows the MFA binding dialog, where the user types an alias and a code. When the code input
 * reports a complete code, the alias is checked and both are passed to the callback. The base
 * delete-key listener is replaced with one that leaves delete to the alias field while it has
 * focus, so backspace edits the alias instead of the code.
 */
package com.ixsazo.neo_ui.compontent.mfa;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.ixsazo.neo_ui.compontent.NeoCodeInput;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;

import app.account.StringTripleCallback;

public class NeoMFABindView extends BaseMFACodeView {

    public Context act;
    private EditText tv_inputAlias;
    public NeoMFABindView(Context context, String content, StringTripleCallback otpCheckCallback) {
        super(context, content, otpCheckCallback);
        act = context;
    }

    /**
     * Returns -1 when nothing in the dialog has focus; the key listener then treats delete as
     * meant for the code input.
     */
    public int getCurrentFocusedViewId() {
        View focusedView = getCurrentFocus(); // 获取当前组件
        return focusedView != null ? focusedView.getId() : -1; // 返回组件ID
    }

    @Override
    public int getLayoutID() {
        return ResUtil.getInstance(getRealContext()).getLayoutId("neo_ui_view_bind_mfa");
    }

    @Override
    public void initView(String content) {
        super.initView(content);
        setCancelable(false);
        neoCodeInput.setInput(2);
        neoCodeInput.setOnVerificationCodeCompleteListener(new NeoCodeInput.OnVerificationCodeCompleteListener() {
            @Override
            public void verificationCodeComplete(String code) {
                // An empty or blank alias shows a toast and clears the code, so the user must
                // retype the code after entering an alias.
                String inputNameStr = tv_inputAlias.getText().toString().trim();
                if(TextUtils.isEmpty(inputNameStr)){
                    ToastHelper.toast(act, "Please enter the alias for MFA.");
                    neoCodeInput.clear();
                    return;
                }

                // The alias goes as the third callback argument, and the input is cleared
                // afterwards so a rejected code can be retyped.
                otpCheckCallback.onResult(code, "1", inputNameStr);
                neoCodeInput.clear();
            }

            @Override
            public void verificationCodeIncomplete(String code) {

            }

        });
        // A Dialog holds a single key listener, so this replaces the one set in super.initView.
        this.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                    if(getCurrentFocusedViewId() != ResUtil.getInstance(getRealContext()).getViewId("tv_inputAlias")) {
                        if (neoCodeInput.getVisibility() == View.VISIBLE) {
                            neoCodeInput.onDelKey(); // 处理删除按钮逻辑
                            return true; // 拦截删除事件
                        }
                    }
                }
                return false; // 其它按键放行
            }
        });
        // This is looked up after the listeners are set; they only read it when an event fires.
        tv_inputAlias = findViewById(ResUtil.getInstance(getRealContext()).getViewId("tv_inputAlias"));
        tv_inputAlias.setHint(NeoLanguageData.getInstance().getString("Neo_Authenticator_Name_PlaceHolder"));
    }
}
