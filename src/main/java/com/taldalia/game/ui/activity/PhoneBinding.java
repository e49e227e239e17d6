/*
 * Runs the phone-binding screen: the user enters a number, requests an SMS code, then submits the
 * number, the code and the stored login token to bind the phone. Request results come back through
 * the two listener fields. They drive the code button's 62-second countdown, a token refresh and
 * retry on code 1003, and which screen opens next. bindPhone is read from the login data when SDK
 * init succeeded and sets how strict leaving is: under "hard" the close area and back key only
 * show a reminder. Other values lead to real-name, the announcement or a plain exit, depending on
 * isReal and the init info.
 */
package com.taldalia.game.ui.activity;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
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
import com.taldalia.game.bean.Bindphone;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.dialog.CodeNotReceivedDialog;
import com.taldalia.game.listener.PhoneBindListener;
import com.taldalia.game.listener.SmsCodelistener;
import com.taldalia.game.utils.LanguageUtil;
import com.taldalia.game.utils.RefreshTokenUtils;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.utils.SDKTimesUtils;
import com.taldalia.game.utils.SharedPreferencesUtils;
import com.taldalia.game.utils.ToastUtil;
import com.taldalia.game.utils.log.LeLanLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机绑定
 */
public class PhoneBinding extends BaseActivity {
    Button getSmsCodeButton;
    Button bindButton;
    EditText phoneEdit;
    EditText smsCodeEdit;
    /**
     * Hold the last values sent in a bind request; the code 1003 retry sends these again rather
     * than rereading the inputs.
     */
    String phoneNumber;
    String smsCode;
    /**
     * Copied once from LeLanConfig in onCreate; a token obtained on the refresh path is used only
     * for that retry request and is not stored here.
     */
    String loginToken;
    private TextView noReceiveText;
    Context context=this;
    /**
     * Seconds left on the code button. The countdown thread decrements it and the UI thread reads
     * it; a value below zero ends the countdown.
     */
    int countdown=62;
    /**
     * Keeps the countdown loop running; only the posted UI runnable sets it false, once countdown
     * drops below zero.
     */
    boolean countingDown = true;
    private RelativeLayout grayCloseLayout;
    private Boolean initResult;
    /**
     * Binding strictness taken from login data: "hard", "medium" or "gentle", or null when init
     * failed. It decides what the close area and back key do.
     */
    String bindPhone;
    CodeNotReceivedDialog dialog;
    /**
     * Set from the "is_real" extra, false when the extra is absent; when true, leaving skips
     * real-name and goes to the announcement or straight out.
     */
    Boolean isReal;
    /**
     * 右边清除
     */
    ImageView clearButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 填充布局
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        View v = mInflater.inflate(ResourceUtil.getLayoutId(context, "lelangf_activity_phone_binding"), null);
        // Orientation is forced only when the API level is not 26: 1002 means landscape and 1001
        // means portrait. Any other value leaves the system default.
        if (Build.VERSION.SDK_INT!= Build.VERSION_CODES.O){
            if (LeLanConfig.screen_orientation== 1002) {
                Log.e("PhoneBinding","onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }else if (LeLanConfig.screen_orientation== 1001){
                Log.e("PhoneBinding","onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制为竖屏
            }
        }
        setContentView(v);

        getSmsCodeButton = (Button) findViewById(ResourceUtil.getId(context, "phonebinding_getsmscode_btn"));
        bindButton = (Button) findViewById(ResourceUtil.getId(context, "immediately_binding_btn"));
        phoneEdit= (EditText) findViewById(ResourceUtil.getId(context, "phonebinding_phone_ed"));
        smsCodeEdit= (EditText) findViewById(ResourceUtil.getId(context, "phonebinding_smscode_ed"));
        noReceiveText= (TextView) findViewById(ResourceUtil.getId(context, "noreceive_getsmscode_text"));
        grayCloseLayout= (RelativeLayout) findViewById(ResourceUtil.getId(context, "gray_close_rl"));
        clearButton=(ImageView)findViewById(ResourceUtil.getId(context, "phonebinding_deleteimage"));
        loginToken= LeLanConfig.login_token;
        initResult = LeLanSDK.getInstance().getLeLanInitInfo().isResult();

        Intent intent=getIntent();
        if (intent!=null)
        isReal= intent.getBooleanExtra("is_real",false);

        // When init failed, bindPhone stays null. The close area then falls to its last branch
        // (reminder, then finish), and the back key does nothing here.
        if (initResult){
            bindPhone= LeLanSDK.getInstance().getLoginData().getData().getBind_phone();
        }else {
            bindPhone= null;
        }
        //如果手机号有焦点，则输入框右侧自动显示删除图标
        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        });

        //验证码输入框获得焦点时，隐藏删除图标并清除手机号输入框的焦点
        smsCodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    clearButton.setVisibility(View.GONE);
                    phoneEdit.clearFocus();
                }
            }
        });

        //手机号输入框右侧的删除按钮的点击事件
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phoneEdit.setText(null);
                phoneEdit.clearFocus();
                clearButton.setVisibility(View.GONE);
            }
        });

        grayCloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果是硬核认证
                if ("hard".equals(bindPhone)){
                    ToastUtil.showInfo(context, LanguageUtil.showString(context, "lelangf_please_bind_phone"));
                }
                //如果是 中度认证
                else if("medium".equals(bindPhone)){
                    // For a user who completed real-name, the announcement opens only when the
                    // notice is "display" and isNoticeDay is true; either way this screen
                    // finishes.
                    if (isReal) {
                        if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice())&&SharedPreferencesUtils.isNoticeDay(context)){
                            Intent intent = new Intent(PhoneBinding.this, AnnouncementActivity.class);
                            startActivity(intent);
                            finish();
                        }else {
                            finish();
                        }
                    }else {
                        LeLanLog.d("没有进行实名认证的用户 跳转实名认证界面");
                        //如果善玩标识选择为游客模式
                        if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLelanVisitor())){
                            SDKTimesUtils.getInstance().getSDKTimes(PhoneBinding.this,"1");
                            finish();
                        }else if("medium".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName())||"hard".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName())){
                            Intent intent = new Intent(PhoneBinding.this, RealNameActivity.class);
                            intent.putExtra("openmode", "login");
                            startActivity(intent);
                            finish();
                        }//如果善玩标识选择为温柔模式
                        else if("gentle".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName())){
                            if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice())&&SharedPreferencesUtils.isNoticeDay(context)) {
                                Intent intent = new Intent(PhoneBinding.this, AnnouncementActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                finish();
                            }
                        }
                    }
                }
                //如果是温柔模式
                else if("gentle".equals(bindPhone)){
                    // With "gentle" binding, only a "gentle" auth name allows the announcement or
                    // an exit. Any other auth name, including null, sends the user to real-name.
                    if(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName()!=null
                            &&"gentle".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName())){
                        if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice())&&SharedPreferencesUtils.isNoticeDay(PhoneBinding.this)) {
                            Intent intent = new Intent(PhoneBinding.this, AnnouncementActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            finish();
                        }
                    }else {
                        Intent intent = new Intent(PhoneBinding.this, RealNameActivity.class);
                        intent.putExtra("openmode", "login");
                        startActivity(intent);
                        finish();
                    }
                }else {
                    ToastUtil.showInfo(context,LanguageUtil.showString(PhoneBinding.this,"lelangf_please_bind_phone"));
                    finish();
                }
            }
        });
        /** 收不到验证码 */
        noReceiveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap; the field keeps only the latest one.
                dialog = new CodeNotReceivedDialog(context);
                dialog.show();
            }
        });
        getSmsCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so input of only spaces counts as empty and shows the
                // reminder.
                phoneNumber=phoneEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(phoneNumber)) {
                    // Disabled until the request answers. A nonzero code or a network failure
                    // re-enables it.
                    getSmsCodeButton.setEnabled(false);
                    // Type 2 matches the sms_type that the bind request sends through
                    // getsms_type(2).
                    AccountRequests.requestSmsCodeByType(phoneNumber,2,smsCodeListener);
                }else {
                    ToastUtil.showInfo(context, LanguageUtil.showString(context,"lelangf_phone_null_remind"));
                }
            }
        });




        bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneNumber=phoneEdit.getText().toString();
                smsCode=smsCodeEdit.getText().toString();
                if (!TextUtils.isEmpty(phoneNumber)&&!TextUtils.isEmpty(smsCode)) {
                    // Stays unclickable until phoneBindListener answers through either callback.
                    bindButton.setClickable(false);
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("code", smsCode);
                    map.put("sms_type", LeLanConfig.getsms_type(2));
                    map.put("phone_number",phoneNumber);
                    map.put("token", loginToken);
                    AccountRequests.bindPhone(map, phoneBindListener);
                } else {
                    ToastUtil.showInfo(context, LanguageUtil.showString(context, "lelangf_phone_and_code_null_remind"));
                }
            }
        });

    }

    @Override
    public void gettouchlistenersuccess(Boolean result) {
        //点击输入框以外区域时清除焦点
        phoneEdit.clearFocus();
        clearButton.setVisibility(View.GONE);
    }

    /**
     * Created when the activity object is constructed, so it exists before any click handler set
     * up in onCreate can fire.
     */
    public  SmsCodelistener smsCodeListener
            =new SmsCodelistener(){
        @Override
        public void ongetsmscodesuccess(Allbackinfo allbackinfo) {
            int code=allbackinfo.getCode();
            String message=allbackinfo.getMessage();
            // Code 0 starts the countdown; any other code re-enables the button and shows the
            // server's message.
            if (code==0){
                countingDown=true;
                //启动倒计时线程
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (countingDown) {
                            countdown--;
                            try {
                                Thread.sleep(1000);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // 通知主线程倒计时
                            runOnUiThread(new Runnable() {
                                //把倒计时显示在框框中
                                @Override
                                public void run() {
                                    if (countdown<0){
                                        countingDown=false;
                                        getSmsCodeButton.setEnabled(true);
                                        getSmsCodeButton.setTextColor(PhoneBinding.this.getResources().getColor(ResourceUtil.getColorId(context, "lelangf_activityYelloButton")));
                                        getSmsCodeButton.setText(LanguageUtil.showString(context,"lelangf_get_message_code"));
                                    }else {
                                        getSmsCodeButton.setTextColor(PhoneBinding.this.getResources().getColor(ResourceUtil.getColorId(context, "lelangf_activityYelloButton")));
                                        getSmsCodeButton.setText(countdown+"S");
                                    }
                                }
                            });
                        }

                    }
                }).start();
                // Restores the starting value for the next successful code request.
                countdown=62;
                ToastUtil.showInfo(context,LanguageUtil.showString(context,"lelangf_get_phone_code_success"));
            }else {
                getSmsCodeButton.setEnabled(true);
                ToastUtil.showInfo(context, message);
            }
        }
        @Override
        public void ongetsmscodeFailed(String resultinfo) {
            getSmsCodeButton.setEnabled(true);
            ToastUtil.showInfo(context, LanguageUtil.showString(context,"lelangf_net_request_error"));
        }
    };

    public  PhoneBindListener phoneBindListener
            =new PhoneBindListener(){
        @Override
        public void phonebindsucces(Bindphone bindphone) {
            // Re-enabled before the code is checked, so every reply frees the button, including
            // replies to a 1003 retry.
            bindButton.setClickable(true);
            int code =bindphone.getCode();
            String message =bindphone.getMessage();
            if (code==0){
                new Bindphone.DataBean().getPhone_number();
                LeLanLog.d("PhoneBinding is_real = "+isReal);
                ToastUtil.showInfo(context,LanguageUtil.showString(context,"lelangf_bind_phone_success"));
                // A user who completed real-name may see the announcement and then reaches finish
                // below.
                if (isReal) {
                    //显示游戏公告页面
                    if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice())&&SharedPreferencesUtils.isNoticeDay(context)) {
                        Intent intent = new Intent(PhoneBinding.this, AnnouncementActivity.class);
                        startActivity(intent);
                    }
                }else {
                    LeLanLog.d("PhoneBinding auth_name = "+ LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName());
                    //如果善玩标识选择为游客模式
                    if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLelanVisitor())){
                        SDKTimesUtils.getInstance().getSDKTimes(PhoneBinding.this,"1");
                    }else if("medium".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName())||"hard".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName())){
                        Intent intent = new Intent(PhoneBinding.this, RealNameActivity.class);
                        intent.putExtra("openmode", "login");
                        startActivity(intent);
                    }
                    //如果善玩标识选择为温柔模式
                    else if("gentle".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName())){
                        if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice())&&SharedPreferencesUtils.isNoticeDay(context)) {
                            Intent intent = new Intent(PhoneBinding.this, AnnouncementActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        // Leaves without finishing, so when the auth name matches nothing the
                        // screen stays open after a successful bind.
                        return;
                    }
                }
                finish();
            }else if (code==1003){
                RefreshTokenUtils.getInstance().refreshToken(new RefreshTokenUtils.RefreshListener() {
                    @Override
                    public void onRefreshSuccess(String token) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("code", smsCode);
                        map.put("sms_type", LeLanConfig.getsms_type(2));
                        map.put("phone_number",phoneNumber);
                        map.put("token", token);
                        AccountRequests.bindPhone(map, phoneBindListener);
                    }

                    @Override
                    public void onRefreshFailure(int code, String message) {
                        // Only the message is shown; the bind button was already made clickable at
                        // the top of this callback.
                        ToastUtil.showInfo(context, message);
                    }
                });
            }else {
                ToastUtil.showInfo(context, message);
            }
        }
        @Override
        public void phonebinderror() {
            // Only frees the bind button; no message is shown for this failure.
            bindButton.setClickable(true);
        }

    };

    /**
     * 返回键处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unlike the close area, "medium" here always opens real-name without checking isReal.
        // "gentle" just finishes, and any other value, including null, does nothing. Every back
        // press returns false without calling super.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if ("hard".equals(bindPhone)){
                ToastUtil.showInfo(context, LanguageUtil.showString(context, "lelangf_please_bind_phone"));
            }else if("medium".equals(bindPhone)){
                Intent intent = new Intent(PhoneBinding.this, RealNameActivity.class);
                intent.putExtra("openmode", "login");
                startActivity(intent);
                finish();
            }else if("gentle".equals(bindPhone)){
                finish();
            }
            return false;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }
}
