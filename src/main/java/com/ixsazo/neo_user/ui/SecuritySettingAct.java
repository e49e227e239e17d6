/*
 * Shows the email and phone secure-login switches for the current account and sends requests to
 * turn them on or off. onStart parses the SecureSetting JSON from the "data" extra and calls
 * refreshBindState, which rebuilds texts, switch states and click handlers from that setting.
 * onRestart also asks the server again through the shared SecureSettingRequester, with a
 * SecuritySettingCallback. Every change goes to setSecureLoginName with type 1 for email or 2 for
 * phone, and 1 to turn on or -1 to turn off; the result goes to a BindCallback. The requester
 * instance is created lazily by whichever path needs it first, and the static getters expose the
 * current setting and switches to other classes.
 */
package com.ixsazo.neo_user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixsazo.neo_user.data.SecureSetting;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.neo.neosdk.R;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import app.account.BindCallback;
import app.account.GsonHelper;
import app.account.LanguageTextUtil;
import app.account.LocalizedAppender;
import app.account.BasePayDialog;
import app.account.SecureSettingRequester;
import app.account.SecuritySettingCallback;
import app.account.StringBuilders;
import app.account.DrawableUtil;

import java.util.regex.Matcher;

public class SecuritySettingAct extends BaseAct {

    public TextView emailTitle;

    public TextView emailMessage;

    public TextView emailState;

    public SwitchMaterial emailSwitch;

    public FrameLayout emailToggle;

    public TextView phoneTitle;

    public TextView phoneMessage;

    public TextView phoneState;

    public SwitchMaterial phoneSwitch;

    public FrameLayout phoneToggle;

    /**
     * Replaced on every onStart from the launch intent. When it is null, refreshBindState draws
     * both items as unbound.
     */
    public SecureSetting secureSetting;

    /**
     * Non-null while a phone confirmation dialog is showing; both of its buttons dismiss it and
     * reset this to null.
     */
    public BasePayDialog confirmDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DrawableUtil.getLayoutId(this,"neo_uc_user_center_security_setting"));
        initTopBar();
        emailTitle = findViewById(R.id.tv_email_title);
        emailMessage = findViewById(R.id.tv_email_msg);
        emailState = findViewById(R.id.tv_email_state);
        emailSwitch = findViewById(R.id.sm_email_toggle);
        emailToggle = findViewById(R.id.fl_email_toggle);
        phoneTitle = findViewById(R.id.tv_phone_title);
        phoneMessage = findViewById(R.id.tv_phone_msg);
        phoneState = findViewById(R.id.tv_phone_state);
        phoneSwitch = findViewById(R.id.sm_phone_toggle);
        phoneToggle = findViewById(R.id.fl_phone_toggle);
        headView.setTitle(NeoLanguageData.getInstance().getString("Neo_Account_secure_Setting"));
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // The requester is a lazily created shared instance, and every caller in this class
        // repeats the null check before using it.
        if(SecureSettingRequester.instance==null){
            SecureSettingRequester.instance = new SecureSettingRequester();
        }
        // The request is sent each time the screen comes back. onStart, which runs next, still
        // redraws from the intent's original JSON.
        SecureSettingRequester.instance.checkSecureSetting(this, new SecuritySettingCallback(this));
    }

    @Override
    public final void onStart() {
        super.onStart();
        Intent intent = getIntent();
        String jsonString = intent.getStringExtra("data");
        // finish only asks for the screen to close, so parsing and refreshBindState still run
        // afterwards.
        if (TextUtils.isEmpty(jsonString)) {
            finish();
        }
        // The parsed object replaces the previous one, so each onStart discards the earlier
        // setting.
        secureSetting = (SecureSetting) GsonHelper.parseSecureSetting(jsonString);
        refreshBindState();
    }

    /**
     * Toggle handlers are removed first so no handler from an earlier state survives the redraw.
     */
    public final void refreshBindState() {
        phoneToggle.setOnClickListener(null);
        emailToggle.setOnClickListener(null);
        LanguageTextUtil.setLanguageText("Neo_Secure_Phone_Tip",phoneTitle);
        emailTitle.setText(NeoLanguageData.getInstance().getString("Neo_Secure_Email_Tip"));
        SpannableString goBindText = new SpannableString(NeoLanguageData.getInstance().getString("Neo_Account_Go_Bind"));
        // The underlined go-bind text is shared by the unbound email item and the unbound phone
        // item.
        goBindText.setSpan(new UnderlineSpan(), 0,goBindText.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //email
        if (secureSetting != null && !TextUtils.isEmpty(secureSetting.getSecureEmail())) {
            // Email ends in one of five states: on and may turn off, on and locked, off and may
            // turn on, off and blocked with a change link, or no address bound.
            emailMessage.setVisibility(View.VISIBLE);
            //邮箱开关
            if (secureSetting.getEmailSwitchStatus()) {
                // A switched-on email clears the state text and its link.
                emailSwitch.setChecked(true);
                emailState.setText("");
                emailState.setOnClickListener(null);
                // The switch is disabled when email may not be turned off, leaving the message
                // text as the only explanation.
                emailSwitch.setEnabled(secureSetting.getEmailCanOff());
                //是否可以关闭
                if (secureSetting.getEmailCanOff()) {
                    emailMessage.setText(String.format("%s:%s",NeoLanguageData.getInstance().getString("Neo_Account_Current_Bind"),secureSetting.getSecureEmail()));
                    // Only a checked switch reacts, and turning it off uses type 1 with action -1.
                    emailToggle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (emailSwitch.isChecked()) {
                                startBindFlow(1, false);
                            }
                        }
                    });
                } else {
                    emailMessage.setText(String.format("%s:%s.%s",NeoLanguageData.getInstance().getString("Neo_Account_Current_Bind"),secureSetting.getSecureEmail(),NeoLanguageData.getInstance().getString("Neo_Account_Cant_Cancel")));
                }
            //邮箱关闭
            } else {
                emailSwitch.setChecked(false);
                //是否可以开启
                emailSwitch.setEnabled(secureSetting.getEmailCanOn());
                if (secureSetting.getEmailCanOn()) {
                    //可开启
                    emailMessage.setText(String.format("%s:%s",NeoLanguageData.getInstance().getString("Neo_Account_Current_Bind"),secureSetting.getSecureEmail()));
                    emailState.setText("");
                    emailState.setOnClickListener(null);
                    // Only an unchecked switch reacts, and turning email on uses type 1 with
                    // action 1.
                    emailToggle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!emailSwitch.isChecked()) {
                                startBindFlow(1, true);
                            }
                        }
                    });
                } else {
                    //不可开启
                    emailMessage.setText(String.format("%s:%s,%s", NeoLanguageData.getInstance().getString("Neo_Account_Current_Bind")
                            ,secureSetting.getSecureEmail(),NeoLanguageData.getInstance().getString("Neo_Account_Already_Used")));
                    // When email cannot be turned on, the item shows an underlined change link
                    // that opens BindEmailAct.
                    SpannableString goChangeText = new SpannableString(NeoLanguageData.getInstance().getString("Neo_Acccount_Change_Bind_Email"));
                    goChangeText.setSpan(new UnderlineSpan(), 0,goChangeText.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    emailState.setText(goChangeText);
                    emailState.setOnClickListener(new EmailChangeClickListener());
                }
            }
        } else {
            // No bound email: the message is hidden, the switch is shown off, and the state text
            // becomes the go-bind link.
            emailMessage.setVisibility(View.GONE);
            emailSwitch.setChecked(false);
            emailState.setText(goBindText);
            emailState.setOnClickListener(new EmailBindClickListener());
        }
        //phone
        if (secureSetting != null && !TextUtils.isEmpty(secureSetting.getSecureMobile())) {
            // Phone has the same five states as email, but turning it off or on may first ask for
            // confirmation.
            phoneMessage.setVisibility(View.VISIBLE);
            //手机开关
            if (secureSetting.getMobileSwitchStatus()) {
                phoneSwitch.setChecked(true);
                phoneState.setText("");
                // Disabled when the phone may not be turned off.
                phoneSwitch.setEnabled(secureSetting.getMobileCanOff());
                //是否可以关闭
                if (secureSetting.getMobileCanOff()) {
                    phoneMessage.setText(String.format("%s:%s",NeoLanguageData.getInstance().getString("Neo_Account_Current_Bind"),secureSetting.getSecureMobile()));
                    phoneState.setOnClickListener(null);
                    phoneToggle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (phoneSwitch.isChecked()) {
                                // User info is read at tap time, so its type reflects the current
                                // login.
                                UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(SecuritySettingAct.this);
                                //绑定两个账号进行提醒
                                if (secureSetting.getSameMobile() && String.valueOf(12).equals(userInfo.getType())) {
                                    // The three localized parts are separated by blank lines.
                                    // "{$$$}" in the last part is replaced literally, not as a
                                    // pattern, by the user type string.
                                    String message = String.format("%s\n\n%s\n\n%s",NeoLanguageData.getInstance().getString("Neo_Account_Warning_Tip")
                                            ,NeoLanguageData.getInstance().getString("Neo_Account_Warning_Phone")
                                            ,NeoLanguageData.getInstance().getString("Neo_Account_Select_Type").replace("{$$$}",secureSetting.getUserTypeString()));
                                    String cancel= LocalizedAppender.appendLocalized("Neo_cancel",StringBuilders.newBuilder(""));
                                    String sure= NeoLanguageData.getInstance().getString("Neo_sure");
                                    confirmDialog = new BasePayDialog(SecuritySettingAct.this,message);
                                    confirmDialog.setCancelText(cancel);
                                    confirmDialog.setOkText(sure);
                                    confirmDialog.setButtonListeners(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if(SecureSettingRequester.instance==null) {
                                                        SecureSettingRequester.instance = new SecureSettingRequester();
                                                    }
                                                    // Confirming sends phone off (type 2, action -1)
                                                    // with a BindCallback flag of true, unlike the false
                                                    // that startBindFlow uses.
                                                    SecureSettingRequester.instance.setSecureLoginName(SecuritySettingAct.this,2,-1, new BindCallback(SecuritySettingAct.this,true));
                                                    confirmDialog.dismiss();
                                                    confirmDialog=null;
                                                }
                                            }
                                            ,
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    confirmDialog.dismiss();
                                                    confirmDialog=null;

                                                }
                                            });
                                    confirmDialog.show();
                                    return;
                                } else {
                                    startBindFlow(2, false);
                                }
                            }
                        }
                    });
                } else {
                    phoneMessage.setText(String.format("%s:%s.%s",
                            NeoLanguageData.getInstance().getString("Neo_Account_Current_Bind")
                            ,secureSetting.getSecureMobile()
                            ,NeoLanguageData.getInstance().getString("Neo_Account_Cant_Cancel")));
                }
            } else {
                //手机关闭
                phoneSwitch.setChecked(false);
                //是否可以开启
                phoneSwitch.setEnabled(secureSetting.getMobileCanOn());
                // The switch is enabled only when the phone may be turned on.
                if (secureSetting.getMobileCanOn()) {
                    //绑定的未被使用
                    phoneMessage.setText(String.format("%s:%s",
                            NeoLanguageData.getInstance().getString("Neo_Account_Current_Bind")
                            ,secureSetting.getSecureMobile()));
                    phoneState.setText("");
                    phoneState.setOnClickListener(null);
                    phoneToggle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!phoneSwitch.isChecked()) {
                                // With the same mobile, phone is turned on directly. Otherwise a
                                // confirmation naming the user and the mobile is shown first.
                                if (secureSetting.getSameMobile()) {
                                    startBindFlow(2, true);
                                }
                                else{
                                    UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(SecuritySettingAct.this);
                                    String userInfoStr= (TextUtils.isEmpty(userInfo.getUserName()))?"":userInfo.getUserName();
                                    // Fills the first "{$$}" with the user name and the second
                                    // with the mobile, the name taken literally. An empty or null user
                                    // name becomes "".
                                    String change=NeoLanguageData.getInstance().getString("Neo_Account_Change_Phone_Tip").replaceFirst("\\{\\$\\$\\}",Matcher.quoteReplacement(userInfoStr)).replaceFirst("\\{\\$\\$\\}",secureSetting.getSecureMobile());
                                    String cancel= LocalizedAppender.appendLocalized("Neo_cancel",StringBuilders.newBuilder(""));
                                    String sure= NeoLanguageData.getInstance().getString("Neo_sure");
                                    confirmDialog = new BasePayDialog(SecuritySettingAct.this,change);
                                    confirmDialog.setCancelText(cancel);
                                    confirmDialog.setOkText(sure);
                                    confirmDialog.setButtonListeners(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if(SecureSettingRequester.instance==null) {
                                                        SecureSettingRequester.instance = new SecureSettingRequester();
                                                    }
                                                    // Confirming sends phone on (type 2, action 1) with
                                                    // the BindCallback flag false.
                                                    SecureSettingRequester.instance.setSecureLoginName(SecuritySettingAct.this,2,1, new BindCallback(SecuritySettingAct.this,false));
                                                    confirmDialog.dismiss();
                                                    confirmDialog=null;
                                                }
                                            }
                                            ,
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    confirmDialog.dismiss();
                                                    confirmDialog=null;

                                                }
                                            });
                                    confirmDialog.show();
                                }
                            }
                        }
                    });
                } else {
                    //绑定的不可用
                    phoneMessage.setText(String.format("%s:%s,%s",
                            NeoLanguageData.getInstance().getString("Neo_Account_Current_Bind")
                            ,secureSetting.getSecureMobile()
                            ,NeoLanguageData.getInstance().getString("Neo_Account_Already_Used")));
                    // When the phone cannot be turned on, an underlined change link opens
                    // BindPhoneAct through PhoneBindClickListener.
                    SpannableString goChangeText = new SpannableString(NeoLanguageData.getInstance().getString("Neo_Account_Change_Bind_Phone"));
                    goChangeText.setSpan(new UnderlineSpan(), 0,goChangeText.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    phoneState.setText(goChangeText);
                    phoneState.setOnClickListener(new PhoneBindClickListener());
                }
            }
        }
        else {
            // No bound phone: unlike email, the message stays visible and also shows the go-bind
            // text, and the link opens BindPhoneAct through PhoneChangeClickListener.
            phoneMessage.setText(goBindText);
            phoneSwitch.setChecked(false);
            phoneState.setText(goBindText);
            phoneState.setOnClickListener(new PhoneChangeClickListener());
        }
    }

    /**
     * Maps action true to 1 and false to -1, so startBindFlow(1, false) sends type 1 with -1. The
     * BindCallback flag here is always false.
     */
    public final void startBindFlow(int type, boolean action) {
        if(SecureSettingRequester.instance==null) {
            SecureSettingRequester.instance = new SecureSettingRequester();
        }
        SecureSettingRequester.instance.setSecureLoginName(this,type, action? 1 : -1, new BindCallback(SecuritySettingAct.this, false));
    }

    /**
     * These static accessors return the given activity's live fields: the switches are null before
     * onCreate, and the setting is null before the first onStart.
     */
    public static SecureSetting getSecureSetting(SecuritySettingAct act) {
        return act.secureSetting;
    }

    public static SwitchMaterial getEmailSwitch(SecuritySettingAct act) {
        return act.emailSwitch;
    }

    public static SwitchMaterial getPhoneSwitch(SecuritySettingAct act) {
        return act.phoneSwitch;
    }
}
