package app.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;

import com.ixsazo.neo_ui.compontent.NeoCodeInput;
import com.ixsazo.neo_ui.widget.NeoTextView;
import com.fenlevo.neosdk.base.ResUtil;

/**
 * Verification-code dialog for the forgot flow; type selects the channel passed to code sending
 * and verification.
 */
public final class ForgotCheckCodeDialog extends BaseDialog {

    public NeoCodeInput codeInput;
    public NeoTextView contentView;
    public NeoTextView titleView;
    public NeoTextView resendButton;
    public CountDownTimer resendTimer;
    public int type;
    public String phone;

    public ForgotCheckCodeDialog(Activity activity, String content, int type) {
        super(activity, content);
        // The content string doubles as the phone shown in the body.
        this.phone = content;
        this.type = type;
        // Runs after super(), which must already have inflated the views through initView, or the
        // view fields are still null.
        setImgAndText();
    }


    @Override
    public int getLayoutID() {
        return ResUtil.getInstance(getRealContext()).getLayoutId("neo_forgot_check_code");
    }

    @Override
    public void initView(String Data) {
        super.initView(Data);
        // Converts a 30dp corner radius to pixels for the resend button background.
        int radius = ViewUtil.dpToPx(getRealContext(), 30.0f);
        resendButton = findViewById(ResUtil.getInstance(getRealContext()).getViewId("btn_re_send"));
        codeInput = findViewById(ResUtil.getInstance(getRealContext()).getViewId("neoCodeInput"));
        contentView = findViewById(ResUtil.getInstance(getRealContext()).getViewId("tv_content"));
        titleView = findViewById(ResUtil.getInstance(getRealContext()).getViewId("tv_title"));
        resendButton.setBackground(DrawableUtil.createRoundedDrawable(Color.parseColor("#1D9BF0"), Color.WHITE, 0, radius));
        codeInput.clear();

        findViewById(ResUtil.getInstance(getRealContext()).getViewId("iv_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Delete is routed to the code input by hand so it deletes while that input is visible.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL && codeInput.getVisibility() == View.VISIBLE) {
                    codeInput.onDelKey();
                    return true;
                }
                return false;
            }
        });
        // Back and outside touches do not close the dialog; only the close icon does.
        setCancelable(false);
    }

    public final void setImgAndText() {
        codeInput.clear();
        contentView.setText(phone);
        TextViewLocalizer.setLocalizedText("Neo_UC_CHECK_CODE", titleView);
        codeInput.setInput(2);
        // The label is set only on first show; later calls leave the countdown text alone.
        if (resendTimer == null) {
            TextViewLocalizer.setLocalizedText("Neo_getbindcode", resendButton);
        }
        // Each call starts a new 60-second (60,000 ms) timer; resend works only while resendTimer
        // is null.
        resendTimer = new BindCodeCountDown(this, 60 * 1000);
        resendTimer.start();
        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int content = type;
                if (resendTimer == null) {
                    LoginInputDialog.get().sendCode(getRealContext(), content, new CountdownCallback2(ForgotCheckCodeDialog.this));
                }
            }
        });
        resendButton.setVisibility(View.VISIBLE);
        codeInput.setOnVerificationCodeCompleteListener(new NeoCodeInput.OnVerificationCodeCompleteListener() {
            @Override
            public void verificationCodeIncomplete(String code) {

            }

            @Override
            public void verificationCodeComplete(String code) {
                LoginInputDialog.get().forgetRoleList(getRealContext(), code, type, new ResultCallback4<String>() {
                    @Override
                    public void callback(String result) {
                        // Only the result "0" closes the dialog; other results keep it open for
                        // another try.
                        if (result.equals("0")){
                            dismiss();
                        }
                    }
                });
                // Clears the input right after submitting, before the asynchronous result returns.
                codeInput.clear();
            }
        });
    }
}
