/*
 * Shows a verification view where the user confirms with either a typed code or their current
 * password. Tapping the center label switches between the two. initView loads both icons, looks up
 * the views, wires three listeners and then calls switchUI. switchUI reads the shared isPassword
 * flag to show one input and hide the other. Both paths report through otpCheckCallback: a
 * completed code arrives as (code, "0", "0") and a submitted password as (password, "1", "").
 */
package com.ixsazo.neo_ui.compontent.mfa;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.account.DebouncedClickListener;
import app.account.LanguageTextUtil;
import app.account.StringTripleCallback;
import app.account.DrawableUtil;
import app.account.ViewUtil;

import com.ixsazo.neo_ui.compontent.NeoCodeInput;
import com.ixsazo.neo_ui.compontent.NeoPasswordView;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;

public class NeoMFAUnBindView extends BaseMFACodeView{

    private TextView tvCenter,btn_re_send;
    /**
     * Icons shown above the center label: dMfa in password mode and dPassword in code mode. Each
     * gets 30 dp bounds in initView.
     */
    public Drawable dMfa,dPassword;
    private NeoPasswordView neoPasswordEdit;

    public NeoMFAUnBindView(Context context, String validateType, StringTripleCallback callback) {
        super(context, validateType, callback);
    }

    /**
     * Starts false, so the first switchUI shows the code input; only the center label's click
     * flips it.
     */
    private boolean isPassword;
    @Override
    public int getLayoutID() {
        return ResUtil.getInstance(getRealContext()).getLayoutId("neo_ui_view_change_mfa");
    }
    private TextView tvContent;
    private String mfaVerify;
    @Override
    public void initView(String mfaVerify) {
        super.initView(mfaVerify);
        setCancelable(false);
        this.mfaVerify = mfaVerify;
        // Bounds are set here because setCompoundDrawables, used in switchUI, draws a drawable at
        // the bounds it already has rather than at its intrinsic size.
        int size = ViewUtil.dpToPx(getRealContext(),30);
        dMfa = ResUtil.getBitmapDrawable(getRealContext(), "fenlevo/img/mfa/mfa_mfa");
        dMfa.setBounds(0,0, size, size);
        dPassword = ResUtil.getBitmapDrawable(getRealContext(), "fenlevo/img/user_secret/password");
        dPassword.setBounds(0,0, size, size);

        tvCenter = (TextView) findViewById(ResUtil.getInstance(getRealContext()).getViewId("neo_tv_center"));
        btn_re_send = (TextView) findViewById(ResUtil.getInstance(getRealContext()).getViewId("btn_re_send"));
        neoPasswordEdit = (NeoPasswordView) findViewById(ResUtil.getInstance(getRealContext()).getViewId("neoPasswordEdit"));

        int dp30 = ViewUtil.dpToPx(getRealContext(),30);
        btn_re_send.setBackground(DrawableUtil.createRoundedDrawable(Color.parseColor("#1D9BF0"), Color.WHITE, 0, dp30));
        LanguageTextUtil.setLanguageText("Neo_sure",btn_re_send);
        btn_re_send.setGravity(Gravity.CENTER_HORIZONTAL);

        neoCodeInput.setInput(2);
        neoCodeInput.setOnVerificationCodeCompleteListener(new NeoCodeInput.OnVerificationCodeCompleteListener() {
            @Override
            public void verificationCodeIncomplete(String code) {

            }

            @Override
            public void verificationCodeComplete(String code) {
                otpCheckCallback.onResult(code,"0","0");
                // Cleared after reporting so a retry starts from an empty input.
                neoCodeInput.clear();
            }
        });

        tvCenter.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void OnClick(View view) {
                isPassword = !isPassword;
                switchUI();
            }
        });

        btn_re_send.setOnClickListener(view -> {
            // The password is sent with type "1" only when both NeoUtils checks return false. If
            // either returns true, the localized Neo_password_ditto message is toasted and nothing
            // is sent.
            if (!NeoUtils.checkPasswordlength(neoPasswordEdit.getPassword()) && !NeoUtils.checkPasswordditto(neoPasswordEdit.getPassword())) {
                otpCheckCallback.onResult(neoPasswordEdit.getPassword(), "1", "");
            } else {
                ToastHelper.toast(getRealContext(), NeoLanguageData.getInstance().getString("Neo_password_ditto"));
            }
        });
        tvCenter.setGravity(Gravity.CENTER_HORIZONTAL);
        neoPasswordEdit.setHint( NeoLanguageData.getInstance().getString("Neo_UC_INPUT_CURRENT_PWD"));
        neoPasswordEdit.setBackground(DrawableUtil.createRoundedDrawable(DrawableUtil.getColorRes(getRealContext(),"neo_eff3f4"), Color.WHITE, 0, dp30));

        // tvContent must be looked up before switchUI runs, because switchUI writes to it in both
        // branches.
        tvContent = (TextView) findViewById(ResUtil.getInstance(getRealContext()).getViewId("tv_content"));
        switchUI();
    }

    private void switchUI() {
        // INVISIBLE rather than GONE keeps each hidden input's space, so toggling does not shift
        // the surrounding layout.
        if (isPassword){
            btn_re_send.setVisibility(View.VISIBLE);
            neoCodeInput.setVisibility(View.INVISIBLE);
            neoPasswordEdit.setVisibility(View.VISIBLE);
            neoPasswordEdit.requestFocus();
            // Equal min and max ems pin the label to six ems here and to three in code mode.
            tvCenter.setMinEms(6);
            tvCenter.setMaxEms(6);
            // The label offers the other mode, so while the password field shows it carries the
            // MFA icon and text.
            tvCenter.setCompoundDrawables(null,dMfa,null,null);
            tvCenter.setText("MFA");
            tvContent.setText("");
        }else {
            btn_re_send.setVisibility(View.INVISIBLE);
            btn_re_send.setMinEms(5);
            tvCenter.setMinEms(3);
            tvCenter.setMaxEms(3);
            neoCodeInput.setVisibility(View.VISIBLE);
            neoPasswordEdit.setVisibility(View.INVISIBLE);
            // Clearing on each switch back drops any partial code typed earlier.
            neoCodeInput.clear();
            tvCenter.setCompoundDrawables(null,dPassword,null,null);
            LanguageTextUtil.setLanguageText("Neo_MFA_PASSWORD_TYPE",tvCenter);
            // A null or empty mfaVerify shows as empty text.
            tvContent.setText(!TextUtils.isEmpty(mfaVerify) ? mfaVerify : "");
        }
    }
}
