/*
 * Runs the forgot-password screen: the user enters a phone number, requests an SMS code, types the
 * code and a new password, and the server resets the password, after which the screen logs
 * straight in. Tapping the code button sends a request whose answer goes to smsListener, and its
 * success path starts a worker thread that lowers the shared countdown field once a second and
 * updates the button on the UI thread. The reset button checks the three fields, sends them
 * through AccountRequests.resetPassword, and resetPwdListener turns a code 0 reply into a login
 * request built from the phone and the password the server returns. Focus listeners and text
 * watchers switch the clear icons between the phone and password fields as focus moves.
 */
package com.taldalia.game.ui.activity;

import android.app.Service;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.api.AccountRequests;
import com.taldalia.game.bean.Allbackinfo;
import com.taldalia.game.bean.ResetPwdInfo;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.customview.KeyboardLayout;
import com.taldalia.game.dialog.ContactServiceDialog;
import com.taldalia.game.listener.ResetPwdListener;
import com.taldalia.game.listener.SmsCodelistener;
import com.taldalia.game.utils.LanguageUtil;
import com.taldalia.game.utils.LoginUtils;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.utils.StartActivityUtil;
import com.taldalia.game.utils.ToastUtil;
import com.taldalia.game.utils.Util;
import com.taldalia.game.utils.log.LeLanLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Overrides gettouchlistenersuccess from BaseActivity so a touch callback there can drop focus
 * from the input fields.
 */
public class ForgetActivity extends BaseActivity {

    private TextView modifyPwdView;
    private TextView callServiceView;
    /**
     * The two clear icons wipe the phone and password fields, and the eye icon toggles whether the
     * new password is masked.
     */
    ImageView clearPhoneImage,showPasswordImage,clearPasswordImage;
    Button smsCodeButton,findPasswordButton;
    EditText phoneEdit,smsCodeEdit,newPasswordEdit;
    /**
     * phone is overwritten by both the code button and the reset button, and resetPwdListener
     * later reads it as the login name, so the login uses the value from the latest reset tap.
     */
    String phone,smsCode,newPassword;
    private RelativeLayout goBackLayout;
    private KeyboardLayout keyboardLayout;
    int countdown = 62;//获取验证码倒计时
    /**
     * Keeps the countdown loop running; set true when a code request succeeds and cleared on the
     * UI thread once countdown drops below zero.
     */
    boolean countingDown = true;
    Context context = this;
    Boolean passwordVisible = false;//记录密码输入框的显示隐藏状态
    /**
     * Set in onCreate from the SDK init info, or to "hidden" when init did not succeed.
     */
    private String cardAuthName;
    /**
     * Records in onCreate whether the SDK init info reported success.
     */
    private Boolean initResult;

    /**
     * Receives the answer to the SMS code request sent from the code button.
     */
    public SmsCodelistener smsListener = new SmsCodelistener() {
        @Override
        public void ongetsmscodesuccess(Allbackinfo allbackinfo) {
            int code = allbackinfo.getCode();
            String message = allbackinfo.getMessage();
            // Code 0 starts the countdown; any other code turns the button back on and shows the
            // server's message.
            if (code == 0) {
                countingDown = true;
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Each pass lowers the counter, sleeps one second, then posts a label
                        // update, so the button changes roughly once a second.
                        while (countingDown) {
                            countdown--;
                            try {
                                Thread.sleep(1000);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The loop runs on a worker thread, so button changes must be posted
                            // to the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Once the counter passes zero, for example at -1, the loop
                                    // flag is cleared and the button gets its enabled state and
                                    // original label back; otherwise the label shows the seconds
                                    // left, such as "45S".
                                    if (countdown < 0) {
                                        countingDown = false;
                                        smsCodeButton.setEnabled(true);
                                        smsCodeButton.setTextColor(getResources().getColor(ResourceUtil.getColorId(context,"lelangf_activityYelloButton")));
                                        smsCodeButton.setText(LanguageUtil.showString(context, "lelangf_get_message_code"));
                                    } else {
                                        smsCodeButton.setTextColor(getResources().getColor(ResourceUtil.getColorId(context, "lelangf_activityYelloButton")));
                                        smsCodeButton.setText(countdown + "S");
                                    }
                                }
                            });
                        }
                    }
                });
                t.start();
                countdown = 62;
                ToastUtil.showInfo(context, LanguageUtil.showString(context, "lelangf_get_phone_code_success"));
            } else {
                smsCodeButton.setEnabled(true);
                ToastUtil.showInfo(context, message);
            }
        }

        @Override
        public void ongetsmscodeFailed(String errorMsg) {
            smsCodeButton.setEnabled(true);
            ToastUtil.showInfo(context, LanguageUtil.showString(context, "lelangf_net_request_error"));
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife ForgetActivity onCreate");
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        // The layout and every view below are looked up by resource name through ResourceUtil, not
        // by generated R ids.
        View view = mInflater.inflate(ResourceUtil.getLayoutId(context,"lelangf_forget_dialog"),null);

        //适配不同的屏幕方向
        if (Build.VERSION.SDK_INT != 26) {
            // Value 1002 requests landscape and 1001 portrait; any other value, or API level 26,
            // leaves the orientation unchanged.
            if (LeLanConfig.screen_orientation == 1002) {
                Log.e("ForgetActivity", "onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == 1001) {
                Log.e("ForgetActivity", "onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        setContentView(view);

        modifyPwdView = (TextView)findViewById(ResourceUtil.getId(context,"modify_pwd"));
        smsCodeButton = (Button)findViewById(ResourceUtil.getId(context,"btn_getsmscode"));
        callServiceView = (TextView) findViewById(ResourceUtil.getId(context,"call_service"));
        clearPhoneImage = (ImageView) findViewById(ResourceUtil.getId(context,"delete_image"));
        phoneEdit = (EditText)findViewById(ResourceUtil.getId(context,"phone_ed"));
        smsCodeEdit = (EditText)findViewById(ResourceUtil.getId(context,"smscode_ed"));
        newPasswordEdit = (EditText)findViewById(ResourceUtil.getId(context,"newpsw_ed"));
        findPasswordButton = (Button)findViewById(ResourceUtil.getId(context,"account_password_findbtn"));
        goBackLayout = (RelativeLayout) findViewById(ResourceUtil.getId(context,"smsphone_goback"));
        clearPasswordImage = (ImageView)findViewById(ResourceUtil.getId(context,"pswdelete_image"));
        showPasswordImage = (ImageView)findViewById(ResourceUtil.getId(context,"pswlook_image"));
        keyboardLayout = (KeyboardLayout)findViewById(ResourceUtil.getId(context,"smsphone_rl"));

        // The keyboard listener only logs visibility and height; it does not change the layout.
        keyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardListener() {
            @Override
            public void onKeyboardVisibilityChanged(boolean isActive, int keyboardHeight) {
                Log.e("onKeyboardStateChanged", "isActive:"+isActive+" keyboardHeight:"+keyboardHeight);
            }
        });

        // Takes the card auth name from the init info only when init succeeded.
        if(LeLanSDK.getInstance().getLeLanInitInfo().isResult()){
            initResult = true;
            cardAuthName = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanCardauthname();
        }else{
            initResult = false;
            cardAuthName = "hidden";
        }

        goBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back to the account login screen and closes this one.
                StartActivityUtil.activityJumpAndFinish(ForgetActivity.this,AccountLogin.class);
                finish();
            }
        });

        modifyPwdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the change-password screen for users who still know their current
                // password.
                StartActivityUtil.activityJumpAndFinish(ForgetActivity.this,ModifyPasswordActivity.class);
            }
        });


        //输入框的焦点控制以及清除按钮的显示与隐藏
        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the phone field shows its clear icon, hides the password one and takes
                // focus off the password field.
                if (hasFocus) {
                    clearPhoneImage.setVisibility(View.VISIBLE);
                    clearPasswordImage.setVisibility(View.GONE);
                    newPasswordEdit.clearFocus();
                }
            }
        });
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String contents = s.toString();
                int len = contents.length();
                // Shows the clear icon again while typing into the focused field, since tapping it
                // earlier hid it.
                if (phoneEdit.hasFocus() && len > 0) {
                    clearPhoneImage.setVisibility(View.VISIBLE);
                    clearPasswordImage.setVisibility(View.GONE);
                    newPasswordEdit.clearFocus();
                }
            }
        });
        newPasswordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    clearPasswordImage.setVisibility(View.VISIBLE);
                    clearPhoneImage.setVisibility(View.GONE);
                    phoneEdit.clearFocus();
                }
            }
        });
        newPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //如果输入空格就清除空格
                if (s.toString().contains(" ")) {
                    // Splitting on spaces and joining the parts removes every space, e.g. "ab c"
                    // becomes "abc".
                    String[] str = s.toString().split(" ");
                    String str1 = "";
                    StringBuffer sb = new StringBuffer();
                    sb.append(str1);
                    for (int i = 0; i < str.length; i++) {
                        str1 = str[i];
                        sb.append(str1);
                    }
                    // setText fires this watcher again, but the new text has no spaces, so the
                    // second pass does nothing.
                    newPasswordEdit.setText(sb.toString());
                    // Puts the cursor at the start offset of the edit that brought in the space.
                    newPasswordEdit.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String contents = s.toString();
                int len = contents.length();
                if (newPasswordEdit.hasFocus() && len > 0) {
                    clearPasswordImage.setVisibility(View.VISIBLE);
                    clearPhoneImage.setVisibility(View.GONE);
                    phoneEdit.clearFocus();
                }
            }
        });

        // Focusing the code field hides both clear icons and takes focus off the phone and
        // password fields.
        smsCodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    clearPhoneImage.setVisibility(View.GONE);
                    phoneEdit.clearFocus();
                    clearPasswordImage.setVisibility(View.GONE);
                    newPasswordEdit.clearFocus();
                }
            }
        });

        //输入框内的清空按钮的点击事件
        clearPhoneImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the field, keeps focus on it and hides the icon until the text watcher
                // sees new input.
                phoneEdit.setText("");
                phoneEdit.requestFocus();
                clearPhoneImage.setVisibility(View.GONE);
            }
        });

        clearPasswordImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newPasswordEdit.setText("");
                newPasswordEdit.requestFocus();
                clearPasswordImage.setVisibility(View.GONE);
            }
        });

        showPasswordImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // passwordVisible tracks the current state: true switches back to masked dots with
                // the eye icon, false shows plain text.
                if (passwordVisible) {
                    passwordVisible = false;
                    showPasswordImage.setImageResource(ResourceUtil.getDrawableId(context, "lelangf_account_list_eye"));
                    newPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // After the transformation changes, the cursor is moved back to the end of the
                    // text.
                    newPasswordEdit.setSelection(newPasswordEdit.getText().toString().length());
                } else {
                    passwordVisible = true;
                    showPasswordImage.setImageResource(ResourceUtil.getDrawableId(context, "lelangf_show"));
                    newPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    newPasswordEdit.setSelection(newPasswordEdit.getText().toString().length());
                }
            }
        });

        smsCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is trimmed before the empty check, so a field holding only spaces
                // counts as empty and gets a reminder toast.
                phone = phoneEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(phone)) {
                    // The button is disabled before the request is sent, so repeated taps cannot
                    // send duplicate requests. It comes back on when the server refuses, when
                    // the request fails or when the countdown ends.
                    smsCodeButton.setEnabled(false);
                    // Type 1 is the same value passed to LeLanConfig.getsms_type when the password
                    // is reset.
                    AccountRequests.requestSmsCodeByType(phone,1,smsListener);
                } else {
                    ToastUtil.showInfo(context,LanguageUtil.showString(context, "lelangf_phone_null_remind"));
                }
            }
        });

        callServiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ContactServiceDialog(context).show();
            }
        });

        findPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone = phoneEdit.getText().toString();
                smsCode = smsCodeEdit.getText().toString();
                newPassword = newPasswordEdit.getText().toString();
                // Any empty field stops the reset and shows one shared reminder.
                if(TextUtils.isEmpty(phone) || TextUtils.isEmpty(smsCode) || TextUtils.isEmpty(newPassword)){
                    ToastUtil.showInfo(context,LanguageUtil.showString(context, "lelangf_info_null_remind"));
                }else{
                    // Length must be 6 to 20 inclusive: 5 characters are refused, 6 and 20 pass,
                    // 21 is refused.
                    if(newPassword.length()>=6 && newPassword.length()<=20){
                        // Stops further taps until resetPwdListener reports success or error.
                        findPasswordButton.setClickable(false);
                        Map<String, String> map = new HashMap<>();
                        // The SMS type must match the one used to request the code, here derived
                        // from 1.
                        map.put("sms_type", LeLanConfig.getsms_type(1));//短信类型
                        map.put("phone_number",phone);//手机
                        map.put("code", smsCode);//验证码
                        map.put("password",newPassword);//密码
                        AccountRequests.resetPassword(map,resetPwdListener);
                    }else{
                        ToastUtil.showInfo(context,LanguageUtil.showString(context, "lelangf_password_length_remind"));
                    }

                }

            }
        });
    }

    /**
     * Handles the server's answer to the reset request sent from the reset button.
     */
    ResetPwdListener resetPwdListener = new ResetPwdListener() {
        @Override
        public void getresetpswsucceess(ResetPwdInfo resetPwdInfo) {
            // Makes the reset button tappable again before the result is checked, so a refused
            // reset can be retried.
            findPasswordButton.setClickable(true);
            int code = resetPwdInfo.getCode();
            String msg = resetPwdInfo.getMessage();
            Log.e("ForgetActivity", "getresetpswsucceess: msg   >>   " + msg);

            if( code == 0){
                // Logs in with the password from the reply data, not with the text typed into the
                // field.
                String newPassword = resetPwdInfo.getData().getPassword();
                Map<String, String> map = new HashMap<>();
                map.put("name", phone);//手机号码
                map.put("password", newPassword);//密码
                // A channel id of 0 in LeLanConfig falls back to the value read by Util from JSON;
                // otherwise the configured number is used, e.g. 12 is sent as "12".
                map.put("ad_channel_id", (LeLanConfig.ad_channel_id == 0 ? Util.getADChannelIDFromJSON(ForgetActivity.this) : LeLanConfig.ad_channel_id) + "");
                map.put("channel_id",  (LeLanConfig.channel_id == 0 ? Util.getChannelIdFromJSON(ForgetActivity.this) : LeLanConfig.channel_id) + "");

                // Hands the login result to the listener built by LoginUtils for this activity.
                AccountRequests.login(context, map, 0, LoginUtils.getInstance().loginToListen(ForgetActivity.this, null,null ,false));
            }else{
                ToastUtil.showInfo(context,msg);
            }
        }

        @Override
        public void getreserpswerror() {
            // On error the button only becomes tappable again; no message is shown.
            findPasswordButton.setClickable(true);
        }
    };

    @Override
    public void gettouchlistenersuccess(Boolean UIState){
        newPasswordEdit.clearFocus();
        phoneEdit.clearFocus();

        clearPasswordImage.setVisibility(View.GONE);
        clearPhoneImage.setVisibility(View.GONE);
    }
}
