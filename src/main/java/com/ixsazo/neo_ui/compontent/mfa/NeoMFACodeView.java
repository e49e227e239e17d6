/*
 * Shows the login verification dialog, which accepts a code from one of three methods:
 * authenticator (the default), email or phone. selectType holds the current method, and
 * setImgAndText redraws the title, description, resend button and two switch buttons for it. It
 * also re-points the code listener, so a complete code is reported with type "1" for phone, "2"
 * for email or "3" for MFA, plus "1" or "0" from the remember checkbox. The resend button calls
 * startCountDown, which asks VerifyLoginSender to send a code and, on success, runs a 120 second
 * timer for that method; timers keep running while another method is shown. The close icon and the
 * sender's second callback both dismiss the dialog and call NeoManager login.
 */
package com.ixsazo.neo_ui.compontent.mfa;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.ixsazo.neo_ui.compontent.NeoCodeInput;
import com.ixsazo.neo_ui.widget.NeoCheckBox;
import com.ixsazo.neo_ui.widget.NeoTextView;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.LoginManager;

import app.account.ResultCallback4;
import app.account.ResultCallback3;
import app.account.StringTripleCallback;
import app.account.TextViewLocalizer;
import app.account.DrawableUtil;
import app.account.VerifyLoginSender;
import app.account.ViewUtil;

public class NeoMFACodeView extends BaseMFACodeView {

    /**
     * The start and center buttons show the two methods not currently selected, and tvEnd opens
     * support when it is available.
     */
    private NeoTextView tvStart;
    private NeoTextView tvCenter;
    private NeoTextView tvEnd;

    /**
     * Icon drawables sized in getBitmap; phone and email use grey variants when their contact text
     * is empty.
     */
    public Drawable dPhone;
    public Drawable dEmail;
    public Drawable dMfa;
    public Drawable dCustom;
    public NeoCheckBox neoCheckBox;
    /**
     * Contact texts shown under the title for the email and phone methods. The switch buttons only
     * lead to a method whose text is non-empty, so an empty method is never selected.
     */
    private String emailContent;
    private String phoneContent;
    /**
     * These are the values of selectType and of the type argument to the timer methods; there, any
     * type other than EMAIL is handled as phone.
     */
    public final String PHONE = "phone";
    public final String EMAIL = "email";
    public final String MFA = "mfa";
    public String userName;
    public String googleToken;
    public String secureMfaTips;
    private String selectType;
    /**
     * A non-null timer means that method's countdown is running. The sending flags cover the gap
     * between a send request and its result, so startCountDown ignores repeated taps.
     */
    private CountDownTimer emailCountDownTimer;
    private CountDownTimer phoneCountDownTimer;
    private boolean emailSending;
    private boolean phoneSending;
    private NeoTextView btn_re_send;
    private NeoTextView tvContent;
    private NeoTextView tv_title;
    public NeoMFACodeView(Context context, String userName, String googleToken, String emailContent, String phoneContent, StringTripleCallback otpCheckCallback) {
        this(context, userName, googleToken, emailContent, phoneContent, "", otpCheckCallback);
    }
    /**
     * getBitmap and setImgAndText use views that initView assigns, so those views must already be
     * set once super returns. getBitmap runs first because the redraw uses its drawables.
     */
    public NeoMFACodeView(Context context, String userName, String googleToken, String emailContent, String phoneContent, String secureMfaTips, StringTripleCallback otpCheckCallback) {
        super(context, "", otpCheckCallback);
        this.emailContent = emailContent;
        this.phoneContent = phoneContent;
        this.userName = userName;
        this.googleToken = googleToken;
        this.secureMfaTips = secureMfaTips;
        selectType = MFA;
        getBitmap();
        setImgAndText();
        this.otpCheckCallback = otpCheckCallback;
        // tvEnd is shown only when support is available, with the support icon and text. Its click
        // opens support only if the dialog's context is an Activity.
        if (NeoManager.getInstance().hasSupport()) {
            tvEnd.setCompoundDrawables(null, dCustom, null, null);
            TextViewLocalizer.setLocalizedText("Neo_DeleteAccount_Cannot_link", tvEnd);
            tvEnd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getRealContext() instanceof Activity) {
                        LoginManager.getInstance().openSupport((Activity) getRealContext(), null);
                    }

                }
            });
        } else {
            tvEnd.setVisibility(View.GONE);
        }
    }

    /**
     * setCompoundDrawables uses each drawable's own bounds, so every icon gets 30 dp square bounds
     * here.
     */
    private void getBitmap() {
        int width = ViewUtil.dpToPx(getRealContext(), 30.0F);
        int height = width;
        dCustom = ResUtil.getBitmapDrawable(getRealContext(),  "fenlevo/img/mfa/mfa_customer");
        dCustom.setBounds(0, 0, width, height);

        if (TextUtils.isEmpty(phoneContent)) {
            dPhone = ResUtil.getBitmapDrawable(getRealContext(),  "fenlevo/img/mfa/mfa_phone_grey");
        } else {
            dPhone = ResUtil.getBitmapDrawable(getRealContext(),  "fenlevo/img/mfa/mfa_phone");
        }
        dPhone.setBounds(0, 0, width, height);

        if (TextUtils.isEmpty(emailContent)) {
            dEmail = ResUtil.getBitmapDrawable(getRealContext(),  "fenlevo/img/mfa/mfa_email_grey");
        } else {
            dEmail = ResUtil.getBitmapDrawable(getRealContext(),  "fenlevo/img/mfa/mfa_email");
        }

        dEmail.setBounds(0, 0, width, height);

        dMfa = ResUtil.getBitmapDrawable(getRealContext(),  "fenlevo/img/mfa/mfa_mfa");
        dMfa.setBounds(0, 0, width, height);

        // Replaces the base close listener, so closing this dialog also calls NeoManager login
        // after dismissing it.
        findViewById(ResUtil.getInstance(getRealContext()).getViewId("iv_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                NeoManager.getInstance().login();
            }
        });

    }

    /**
     * Returns early while that method's timer is running or a send is pending, so only one tap per
     * cycle reaches the sender. Phone sends verify type "1" and email sends "2". The result
     * callback clears the pending flag first, and only code 0 starts the 120 second countdown; any
     * other code leaves the button ready for a retry.
     */
    private void startCountDown(String type) {
        if (type.equals(EMAIL)) {
            if(emailCountDownTimer != null || emailSending) {
                return;
            }
            emailSending = true;
        } else {
            if (phoneCountDownTimer != null || phoneSending) {
                return;
            }
            phoneSending = true;
        }
        String verifyType = "1";
        if(type.equals(EMAIL)) {
            verifyType = "2";
        }
        VerifyLoginSender.getInstance().sendVerifyLoginMessage(getRealContext(), userName, googleToken,
                verifyType, new ResultCallback3<String>(){
                    @Override
                    public void callback(int code, String message) {
                        if (type.equals(EMAIL)) {
                            emailSending = false;
                        } else {
                            phoneSending = false;
                        }
                        if(code == 0){
                            startCount(type, 120);
                        }
                    }
                }, new ResultCallback4<String>() {
                    @Override
                    public void callback(String result) {
                        try {
                            dismiss();
                            NeoManager.getInstance().login();
                        }catch (Exception e){

                        }
                    }
                });
    }
    /**
     * CountDownTimer.cancel does not run onFinish, so the field would stay set and block new
     * sends. Restarting with 3 replaces it with a short timer whose onFinish resets the label and
     * clears the field about 3 seconds later. Nothing happens if no timer is running for the type.
     */
    public void cancelCountDown(String type) {
        if (type.equals(EMAIL)) {
            if (emailCountDownTimer != null) {
                emailCountDownTimer.cancel();
                startCount(type, 3);
            }
        } else {
            if (phoneCountDownTimer != null) {
                phoneCountDownTimer.cancel();
                startCount(type, 3);
            }

        }
    }

    @Override
    public int getLayoutID() {
        return ResUtil.getInstance(getRealContext()).getLayoutId("neo_ui_view_check_mfa");
    }
    @Override
    public void initView(String content) {
        // Only finds and styles views here; the per-method texts and listeners come from
        // setImgAndText.
        super.initView(content);
        setCancelable(false);
        tvStart = findViewById(ResUtil.getInstance(getRealContext()).getViewId("neo_tv_start"));
        tvCenter = findViewById(ResUtil.getInstance(getRealContext()).getViewId("neo_tv_center"));
        tvEnd = findViewById(ResUtil.getInstance(getRealContext()).getViewId("neo_tv_end"));
        tvContent = findViewById(ResUtil.getInstance(getRealContext()).getViewId("tv_content"));
        tvStart.setGravity(Gravity.CENTER_HORIZONTAL);
        tvCenter.setGravity(Gravity.CENTER_HORIZONTAL);
        tvEnd.setGravity(Gravity.CENTER_HORIZONTAL);
        btn_re_send = findViewById(ResUtil.getInstance(getRealContext()).getViewId("btn_re_send"));

        neoCheckBox = findViewById(ResUtil.getInstance(getRealContext()).getViewId("cb_30day"));
        neoCheckBox.setText(NeoLanguageData.getInstance().getString("NEO_MFA_10DAY_TIPS"));
        neoCheckBox.setTextColor(Color.BLACK);
        // Checked by default, so the third callback argument is "1" unless the user unticks the
        // box.
        neoCheckBox.setChecked(true);
        tv_title = findViewById(ResUtil.getInstance(getRealContext()).getViewId("tv_title"));
        int radius = ViewUtil.dpToPx(getRealContext(), 30.0F);
        // The resend button gets a rounded background with a 30 dp radius.
        btn_re_send.setBackground(DrawableUtil.createRoundedDrawable(Color.parseColor("#1D9BF0"),
                                                      Color.WHITE, 0, radius));
        neoCodeInput.clear();

    }

    /**
     * Redraws the dialog for selectType, and runs again from each switch button after that button
     * changes selectType. Clearing first drops any digits typed for the previous method, and each
     * branch then attaches its own completion listener.
     */
    public void setImgAndText() {
        neoCodeInput.clear();

        switch (selectType) {

            case PHONE:
                //手机输入
                TextViewLocalizer.setLocalizedText("Neo_MFA_PHONE_TYPE", tv_title);
                neoCodeInput.setInput(2);

                // While a phone timer is still running, the label is left as it is and the next
                // tick rewrites it with the remaining seconds.
                if (phoneCountDownTimer == null) {
                    TextViewLocalizer.setLocalizedText("Neo_getbindcode", btn_re_send);
                }

                tvContent.setText(phoneContent);
                tvStart.setCompoundDrawables(null, dEmail, null, null);
                TextViewLocalizer.setLocalizedText("Neo_MFA_EMAIL_TYPE", tvStart);
                tvCenter.setCompoundDrawables(null, dMfa, null, null);
                tvCenter.setText("MFA");
                if(!TextUtils.isEmpty(emailContent)) {
                    tvStart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            selectType = EMAIL;
                            setImgAndText();
                        }
                    });
                }

                tvCenter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectType = MFA;
                        setImgAndText();
                    }
                });
                btn_re_send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startCountDown(PHONE);
                    }
                });
                btn_re_send.setVisibility(View.VISIBLE);
                neoCodeInput.setOnVerificationCodeCompleteListener(new NeoCodeInput.OnVerificationCodeCompleteListener() {
                    @Override
                    public void verificationCodeComplete(String code) {
                        // The checkbox picks the third argument, "1" when ticked and "0"
                        // otherwise; "1" as the second argument marks a phone code.
                        if (neoCheckBox.isChecked()) {
                            otpCheckCallback.onResult(code, "1", "1");
                        } else {
                            otpCheckCallback.onResult(code, "1", "0");
                        }
                        neoCodeInput.clear();
                    }

                    @Override
                    public void verificationCodeIncomplete(String code) {

                    }

                });

                break;
            case EMAIL:
                //邮箱输入
                TextViewLocalizer.setLocalizedText("Neo_MFA_EMAIL_TYPE", tv_title);
                neoCodeInput.setInput(2);

                if (emailCountDownTimer == null) {
                    TextViewLocalizer.setLocalizedText("Neo_getbindcode", btn_re_send);
                }

                btn_re_send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startCountDown(EMAIL);
                    }
                });

                neoCodeInput.setOnVerificationCodeCompleteListener(new NeoCodeInput.OnVerificationCodeCompleteListener() {
                    @Override
                    public void verificationCodeComplete(String code) {
                        // Same as the phone listener, but with type "2" for email.
                        if (neoCheckBox.isChecked()) {
                            otpCheckCallback.onResult(code, "2", "1");
                        } else {
                            otpCheckCallback.onResult(code, "2", "0");
                        }
                        neoCodeInput.clear();

                    }

                    @Override
                    public void verificationCodeIncomplete(String code) {

                    }

                });
                btn_re_send.setVisibility(View.VISIBLE);
                tvContent.setText(emailContent);
                tvStart.setCompoundDrawables(null, dPhone, null, null);
                TextViewLocalizer.setLocalizedText("Neo_MFA_PHONE_TYPE", tvStart);
                tvCenter.setCompoundDrawables(null, dMfa, null, null);
                tvCenter.setText("MFA");
                if(!TextUtils.isEmpty(phoneContent)) {
                    tvStart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            selectType = PHONE;
                            setImgAndText();
                        }
                    });
                }


                tvCenter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectType = MFA;
                        setImgAndText();
                    }
                });
                break;
            case MFA:
                //验证器输入
                tv_title.setText("MFA");
                neoCodeInput.setInput(2);

                neoCodeInput.setOnVerificationCodeCompleteListener(new NeoCodeInput.OnVerificationCodeCompleteListener() {
                    @Override
                    public void verificationCodeComplete(String code) {
                        if (neoCheckBox.isChecked()) {
                            otpCheckCallback.onResult(code, "3", "1");
                        } else {
                            otpCheckCallback.onResult(code, "3", "0");
                        }
                        neoCodeInput.clear();
                    }

                    @Override
                    public void verificationCodeIncomplete(String code) {

                    }

                });
                btn_re_send.setVisibility(View.GONE);
                tvContent.setText(TextUtils.isEmpty(secureMfaTips)?"":secureMfaTips);
                // In MFA mode the switch buttons show email and phone, and each gets a listener
                // only when its contact text is non-empty.
                tvStart.setCompoundDrawables(null, dEmail, null, null);
                TextViewLocalizer.setLocalizedText("Neo_MFA_EMAIL_TYPE", tvStart);
                tvCenter.setCompoundDrawables(null, dPhone, null, null);
                TextViewLocalizer.setLocalizedText("Neo_MFA_PHONE_TYPE", tvCenter);
                if(!TextUtils.isEmpty(emailContent)) {
                    tvStart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            selectType = EMAIL;
                            setImgAndText();
                        }
                    });
                }

                if(!TextUtils.isEmpty(phoneContent)) {
                    tvCenter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            selectType = PHONE;
                            setImgAndText();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Creates the timer for the type, stores it in that type's field (replacing any reference
     * already there) and starts it.
     */
    public void startCount(final String type, final int count) {

        // Total time is count * 1000 ms with a 1000 ms interval, so a count of 120 gives two
        // minutes of ticks one second apart.
        CountDownTimer countDownTimer = new CountDownTimer(count * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // Only the visible method's button is updated, so a timer for a hidden method runs
                // silently. The label gets the remaining whole seconds appended; for a count of
                // 120 it starts near 120 and counts down.
                if(selectType.equals(type)) {
                    btn_re_send.setText(NeoLanguageData.getInstance().getString("Neo_getbindcode") + String.valueOf(l / 1000));
                }
            }

            @Override
            public void onFinish() {

                if(selectType.equals(type)) {
                    TextViewLocalizer.setLocalizedText("Neo_getbindcode", btn_re_send);
                }

                // Clearing the field is what lets startCountDown send again for this method.
                if (type.equals(EMAIL)) {
                    emailCountDownTimer = null;
                } else {
                    phoneCountDownTimer = null;
                }
            }
        };
        if (type.equals(EMAIL)) {
            emailCountDownTimer = countDownTimer;
        } else {
            phoneCountDownTimer = countDownTimer;
        }

        countDownTimer.start();
    }
}
