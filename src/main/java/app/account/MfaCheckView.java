/*
 * Shows a code-entry dialog that verifies the user by phone, email or MFA code and lets them
 * switch among the three. The constructor parses a JSON string holding emailVerify, phoneVerify
 * and mfaVerify, and loads an icon per channel, grey when that channel has no value. It then calls
 * setImgAndText, which redraws the view for the current verifyType. In each mode the title names
 * the active channel, the two side buttons offer the other two, and a completed code is sent
 * through the shared VerifyCodeRequester under that channel's key. Phone and email code requests
 * are gated by per-channel timers, and results are passed to CountdownCallback and
 * VerifyCodeCallback.
 */
package app.account;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.ixsazo.neo_ui.compontent.NeoCodeInput;
import com.ixsazo.neo_ui.compontent.mfa.BaseMFACodeView;
import com.ixsazo.neo_ui.widget.NeoTextView;
import com.ixsazo.neo_user.ui.BaseBindAndAct;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.module.NeoManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MFA（多因素验证）验证码输入视图。
 * <p>
 * 功能说明：
 * <ul>
 *     <li>允许用户选择邮箱、手机或 MFA 验证码类型。</li>
 *     <li>显示验证图标与提示文字。</li>
 *     <li>提供客服入口（联系客服）。</li>
 * </ul>
 * </p>
 * <p>
 * 这个类继承自 {@link BaseMFACodeView}。
 * </p>
 */
public final class MfaCheckView extends BaseMFACodeView {

    // 标题文字（根据当前验证类型动态变化）
    public NeoTextView titleText;

    /**
     * Icons are built in getBitmap from the parsed values and reused whenever setImgAndText
     * changes which channels the side buttons show.
     */
    public Drawable phoneIcon;

    /**
     * 手机验证倒计时定时器
     */
    public CountDownTimer phoneTimer;

    /**
     * startText, centerText and endText are the three bottom buttons bound in initView; start and
     * center show the two channels not in use, and end is the support entry.
     */
    public NeoTextView startText;

    public Drawable emailIcon;

    public NeoTextView endText;

    /**
     * 邮箱地址（用于邮箱验证）
     */
    public String emailAddress;

    /**
     * Used only on endText, and only when support is available.
     */
    public Drawable customerIcon;

    /**
     * 邮箱验证倒计时定时器
     */
    public CountDownTimer emailTimer;

    public NeoTextView centerText;

    /**
     * 手机号码（用于短信验证）
     */
    public String phoneNumber;

    public Drawable mfaIcon;

    // 内容区域的文字
    public NeoTextView contentText;

    /**
     * MFA 验证文案或提示
     */
    public String mfaHint;

    // 重新发送按钮
    public NeoTextView resendButton;

    /**
     * 当前选择的验证类型：email / phone / mfa
     */
    public String verifyType;

    /**
     * 初始验证类型
     */
    public String initialVerifyType;


    /**
     * 构造函数：初始化 MFA 验证视图
     *
     * @param activity           当前 Activity
     * @param verifyInfo         验证信息（JSON 格式，包含 emailVerify、phoneVerify、mfaVerify 字段）
     * @param verifyType         验证类型（例如 "phone"、"email"、"mfa"）
     * @param otpCheckCallback   验证结果回调
     */
    public MfaCheckView(BaseBindAndAct activity, String verifyInfo, String verifyType, BindResultListener otpCheckCallback) {
        // super gets an empty data string; setImgAndText and the endText calls below use views
        // that initView binds, so they rely on initView having run by this point.
        super(activity, "", otpCheckCallback);
        // Parsing comes before getBitmap because the icon choice depends on which values are
        // empty, and both come before setImgAndText, which places those icons.
        parseVerifyInfo(verifyInfo);
        this.verifyType = verifyType;
        // initialVerifyType keeps the starting mode, while verifyType changes each time the user
        // taps another channel.
        initialVerifyType = verifyType;

        getBitmap();
        setImgAndText();
        this.otpCheckCallback = otpCheckCallback;

        // 客服入口（可选）
        if (NeoManager.getInstance().hasSupport()) {
            // setCompoundDrawables draws the icon at the bounds set in getBitmap, above the label;
            // without support the end button is removed from the layout with GONE.
            this.endText.setCompoundDrawables(null, customerIcon, null, null);
            TextViewLocalizer.setLocalizedText("Neo_DeleteAccount_Cannot_link", endText);
            endText.setOnClickListener(new SupportClickListener(this));
        } else {
            this.endText.setVisibility(View.GONE);
        }
    }

    /**
     * 解析验证信息（JSON 字符串）
     *
     * @param message 包含邮箱、手机号、MFA 提示的 JSON 字符串
     */
    public final void parseVerifyInfo(String message) {
        // optString gives an empty string for a missing key, which the rest of the class treats as
        // that channel being unavailable; on invalid JSON the exception is only printed and the
        // three fields keep their previous values, null on first use.
        try {
            JSONObject jsonObject = new JSONObject(message);
            emailAddress = jsonObject.optString("emailVerify");
            phoneNumber = jsonObject.optString("phoneVerify");
            mfaHint = jsonObject.optString("mfaVerify");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取对应图标并设置样式
     */
    public final void getBitmap() {
        // 30 dp is converted to pixels for the screen density; every icon gets these bounds
        // because setCompoundDrawables draws a drawable at its bounds, not its intrinsic size.
        int iconSize = ViewUtil.dpToPx(getRealContext(), 30.0F);
        customerIcon = ResUtil.getBitmapDrawable(getRealContext(), "fenlevo/img/mfa/mfa_customer");
        customerIcon.setBounds(0, 0, iconSize, iconSize);

        // 手机图标（有就亮，没有就灰）
        if (TextUtils.isEmpty(phoneNumber)) {
            // An empty or null phone number picks the grey image; the email and MFA icons follow
            // the same rule with their own values.
            phoneIcon = ResUtil.getBitmapDrawable(getRealContext(), "fenlevo/img/mfa/mfa_phone_grey");
        } else {
            phoneIcon = ResUtil.getBitmapDrawable(getRealContext(), "fenlevo/img/mfa/mfa_phone");
        }
        phoneIcon.setBounds(0, 0, iconSize, iconSize);

        // 邮箱图标
        if (TextUtils.isEmpty(emailAddress)) {
            emailIcon = ResUtil.getBitmapDrawable(getRealContext(), "fenlevo/img/mfa/mfa_email_grey");
        } else {
            emailIcon = ResUtil.getBitmapDrawable(getRealContext(), "fenlevo/img/mfa/mfa_email");
        }
        emailIcon.setBounds(0, 0, iconSize, iconSize);

        // MFA 图标
        if (TextUtils.isEmpty(mfaHint)) {
            mfaIcon = ResUtil.getBitmapDrawable(getRealContext(), "fenlevo/img/mfa/mfa_mfa_grey");
        } else {
            mfaIcon = ResUtil.getBitmapDrawable(getRealContext(), "fenlevo/img/mfa/mfa_mfa");
        }
        mfaIcon.setBounds(0, 0, iconSize, iconSize);

        // 关闭按钮
        findViewById(ResUtil.getInstance(getRealContext()).getViewId("iv_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public final int getLayoutID() {
        // The layout is looked up by resource name at run time rather than through a generated id.
        return ResUtil.getInstance(getRealContext()).getLayoutId("neo_ui_view_check_mfa");
    }

    @Override
    public final void initView(String dataStr) {
        super.initView(dataStr);
        // Back presses and outside taps do not close the dialog; the close icon's dismiss call
        // does.
        setCancelable(false);

        // 绑定控件
        startText = findViewById(ResUtil.getInstance(getRealContext()).getViewId("neo_tv_start"));
        centerText = findViewById(ResUtil.getInstance(getRealContext()).getViewId("neo_tv_center"));
        endText = findViewById(ResUtil.getInstance(getRealContext()).getViewId("neo_tv_end"));
        contentText = findViewById(ResUtil.getInstance(getRealContext()).getViewId("tv_content"));
        startText.setGravity(Gravity.CENTER_HORIZONTAL);
        centerText.setGravity(Gravity.CENTER_HORIZONTAL);
        endText.setGravity(Gravity.CENTER_HORIZONTAL);

        resendButton = findViewById(ResUtil.getInstance(getRealContext()).getViewId("btn_re_send"));
        // INVISIBLE hides the cb_30day checkbox but keeps its space, so the rest of the layout
        // does not shift.
        findViewById(ResUtil.getInstance(getRealContext()).getViewId("cb_30day")).setVisibility(View.INVISIBLE);

        titleText = findViewById(ResUtil.getInstance(getRealContext()).getViewId("tv_title"));

        int cornerRadius = ViewUtil.dpToPx(getRealContext(), 30.0F);
        // The resend button gets a rounded background whose 30 dp corner radius is converted to
        // pixels first.
        GradientDrawable backgroundDrawable = DrawableUtil.createRoundedDrawable(Color.parseColor("#1D9BF0"), Color.WHITE, 0, cornerRadius);
        resendButton.setBackground(backgroundDrawable);
        neoCodeInput.clear();
    }

    /**
     * 根据当前验证类型设置图标与文本说明。
     */
    public final void setImgAndText() {
        // Clearing first drops any digits typed for the previous channel before the new channel's
        // listener is attached.
        neoCodeInput.clear();
        // Each case rewires the code-input listener, the side buttons and the resend button for
        // one channel; a value other than phone, email or mfa leaves everything as it was apart
        // from the cleared input.
        switch (verifyType) {
            case "phone":
                // 手机验证模式
                TextViewLocalizer.setLocalizedText("Neo_MFA_PHONE_TYPE", titleText);
                neoCodeInput.setInput(2);
                // The label is reset to the get-code text only when no phone timer exists, so
                // switching back during a countdown keeps the countdown's current text.
                if (phoneTimer == null) {
                    TextViewLocalizer.setLocalizedText("Neo_getbindcode", resendButton);
                }
                contentText.setText(phoneNumber);
                // In phone mode the start button offers email and the center button offers MFA;
                // each gets a switch listener here only if that channel has a value.
                startText.setCompoundDrawables(null, emailIcon, null, null);
                TextViewLocalizer.setLocalizedText("Neo_MFA_EMAIL_TYPE", startText);

                centerText.setCompoundDrawables(null, mfaIcon, null, null);
                centerText.setText("MFA");

                if (!TextUtils.isEmpty(emailAddress)) {
                    startText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            verifyType = "email";
                            setImgAndText();
                        }
                    });
                }

                if (!TextUtils.isEmpty(mfaHint)) {
                    centerText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            verifyType = "mfa";
                            setImgAndText();
                        }
                    });
                }

                resendButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (getRealContext() instanceof Activity) {
                            // If NeoUtils.onCheck returns true for this activity the tap does
                            // nothing; otherwise a request is sent only while phoneTimer is null,
                            // so taps during a phone countdown send nothing.
                            if (NeoUtils.onCheck("send-message", (Activity) getRealContext(), false)) {
                                return;
                            }
                        }
                        if (phoneTimer == null) {
                            // VerifyCodeRequester.instance is a shared static created on first
                            // use; CountdownCallback receives this view and the channel name
                            // phone.
                            if (VerifyCodeRequester.instance == null) {
                                VerifyCodeRequester.instance = new VerifyCodeRequester();
                            }
                            VerifyCodeRequester.instance.requestVerifyCode(getRealContext(), "phoneVerify", new CountdownCallback(MfaCheckView.this, "phone"));
                        }
                    }
                });
                resendButton.setVisibility(View.VISIBLE);
                neoCodeInput.setOnVerificationCodeCompleteListener(new NeoCodeInput.OnVerificationCodeCompleteListener() {
                    @Override
                    public void verificationCodeComplete(String text) {
                        // A non-empty completed code is checked under the phoneVerify key with
                        // VerifyCodeCallback as the receiver; the input is cleared either way, so
                        // the next attempt starts empty.
                        if (!TextUtils.isEmpty(text)) {
                            if (VerifyCodeRequester.instance == null) {
                                VerifyCodeRequester.instance = new VerifyCodeRequester();
                            }
                            VerifyCodeRequester.instance.requestAuthCodeVerify(getRealContext(), "phoneVerify", text, new VerifyCodeCallback(MfaCheckView.this));
                        }
                        neoCodeInput.clear();
                    }

                    @Override
                    public void verificationCodeIncomplete(String text) {

                    }
                });

                break;
            case "email":
                // 邮箱验证模式
                TextViewLocalizer.setLocalizedText("Neo_MFA_EMAIL_TYPE", titleText);

                neoCodeInput.setInput(2);
                // Email mode mirrors phone mode with the roles swapped: emailTimer guards the
                // label and the resend button, the start button offers phone, and codes are
                // checked under emailVerify.
                if (emailTimer == null) {
                    TextViewLocalizer.setLocalizedText("Neo_getbindcode", resendButton);
                }
                contentText.setText(emailAddress);
                startText.setCompoundDrawables(null, phoneIcon, null, null);
                TextViewLocalizer.setLocalizedText("Neo_MFA_PHONE_TYPE", startText);

                centerText.setCompoundDrawables(null, mfaIcon, null, null);
                centerText.setText("MFA");

                if (!TextUtils.isEmpty(phoneNumber)) {
                    startText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            verifyType = "phone";
                            setImgAndText();
                        }
                    });
                }

                if (!TextUtils.isEmpty(mfaHint)) {
                    centerText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            verifyType = "mfa";
                            setImgAndText();
                        }
                    });
                }

                resendButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (getRealContext() instanceof Activity) {
                            if (NeoUtils.onCheck("send-message", (Activity) getRealContext(), false)) {
                                return;
                            }
                        }
                        // Same gate as the phone button but against emailTimer, so phone and email
                        // countdowns are tracked separately.
                        if (emailTimer == null) {
                            if (VerifyCodeRequester.instance == null) {
                                VerifyCodeRequester.instance = new VerifyCodeRequester();
                            }
                            VerifyCodeRequester.instance.requestVerifyCode(getRealContext(), "emailVerify", new CountdownCallback(MfaCheckView.this, "email"));
                        }
                    }
                });
                resendButton.setVisibility(View.VISIBLE);
                neoCodeInput.setOnVerificationCodeCompleteListener(new NeoCodeInput.OnVerificationCodeCompleteListener() {
                    @Override
                    public void verificationCodeComplete(String text) {
                        if (!TextUtils.isEmpty(text)) {
                            if (VerifyCodeRequester.instance == null) {
                                VerifyCodeRequester.instance = new VerifyCodeRequester();
                            }
                            VerifyCodeRequester.instance.requestAuthCodeVerify(getRealContext(), "emailVerify", text, new VerifyCodeCallback(MfaCheckView.this));
                        }
                        neoCodeInput.clear();
                    }

                    @Override
                    public void verificationCodeIncomplete(String s) {

                    }
                });

                break;
            case "mfa":
                // MFA 验证模式
                titleText.setText("MFA");
                neoCodeInput.setInput(2);
                neoCodeInput.setOnVerificationCodeCompleteListener(new NeoCodeInput.OnVerificationCodeCompleteListener() {
                    @Override
                    public void verificationCodeComplete(String text) {
                        if (!TextUtils.isEmpty(text)) {
                            if (VerifyCodeRequester.instance == null) {
                                VerifyCodeRequester.instance = new VerifyCodeRequester();
                            }
                            // Codes in this mode are checked under the mfaVerify key and the input
                            // is cleared after each submit, as in the other modes.
                            VerifyCodeRequester.instance.requestAuthCodeVerify(getRealContext(), "mfaVerify", text, new VerifyCodeCallback(MfaCheckView.this));
                        }
                        neoCodeInput.clear();
                    }

                    @Override
                    public void verificationCodeIncomplete(String s) {

                    }
                });

                // MFA has no code to send, so the resend button is hidden with INVISIBLE, and the
                // content line shows the hint or an empty string when the hint is missing.
                resendButton.setVisibility(View.INVISIBLE);
                contentText.setText(TextUtils.isEmpty(mfaHint) ? "" : mfaHint);
                // Here the start button offers email and the center button offers phone, each
                // wired only when that channel has a value.
                startText.setCompoundDrawables(null, emailIcon, null, null);
                TextViewLocalizer.setLocalizedText("Neo_MFA_EMAIL_TYPE", startText);

                centerText.setCompoundDrawables(null, phoneIcon, null, null);
                TextViewLocalizer.setLocalizedText("Neo_MFA_PHONE_TYPE", centerText);

                if (!TextUtils.isEmpty(emailAddress)) {
                    startText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            verifyType = "email";
                            setImgAndText();
                        }
                    });
                }

                if (!TextUtils.isEmpty(phoneNumber)) {
                    centerText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            verifyType = "phone";
                            setImgAndText();
                        }
                    });
                }
                break;
        }
    }
}
