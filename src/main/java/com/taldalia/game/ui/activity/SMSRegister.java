/*
 * Runs a phone-number plus SMS-code login screen: it inflates its layout and finds every view by
 * resource name, applies the configured screen orientation, and copies feature switches from the
 * SDK's init info into fields. Tapping the code button calls AccountRequests.requestSmsCode with
 * smsCodeListener, whose success path starts a background countdown thread that relabels the
 * button through runOnUiThread. Tapping login checks the agreement flag and both inputs, builds a
 * parameter map and passes it to AccountRequests.login with a listener from LoginUtils. The
 * countdown fields are shared between that thread and the UI thread, and each button tap refreshes
 * phoneNumber and smsCode.
 */
package com.taldalia.game.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.api.AccountRequests;
import com.taldalia.game.bean.Allbackinfo;
import com.taldalia.game.bean.LoginData;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.listener.Loginlistener;
import com.taldalia.game.listener.SmsCodelistener;
import com.taldalia.game.utils.GeneralUtils;
import com.taldalia.game.utils.LanguageUtil;
import com.taldalia.game.utils.LoginUtils;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.utils.SharedPreferencesUtils;
import com.taldalia.game.utils.StartActivityUtil;
import com.taldalia.game.utils.ToastUtil;
import com.taldalia.game.utils.Util;
import com.taldalia.game.utils.log.LeLanLog;
import com.taldalia.game.utils.report.ReportLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 短信验证登录
 */
public class SMSRegister extends BaseActivity {
    EditText phoneEdit, codeEdit;
    Button loginButton,getCodeButton;
    private TextView userAgreementText,privacyAgreementText,existingAccountText,phoneRegisterText;
    /**
     * Refreshed from the edit texts at the start of every button click, so they always hold the
     * trimmed text from the most recent tap.
     */
    String phoneNumber,smsCode;
    /**
     * Refers to this activity itself; it is used for resource lookups, toasts, and is cast back to
     * Activity for navigation.
     */
    Context context = this;
    /**
     * Seconds left before the code button is enabled again; a background thread decrements it
     * while the UI thread reads it to relabel the button.
     */
    int countdownSeconds = 62;
    /**
     * Keeps the countdown loop running; only the UI-thread runnable sets it to false, once the
     * counter drops below zero.
     */
    boolean countingDown = true;
    ImageView agreementImage,phoneImage;
    /**
     * Agreement checkbox state; it starts out checked, so login is allowed until the user unticks
     * the image.
     */
    Boolean agreed =true;
    private RelativeLayout  phoneRegisterLayout,existingAccountLayout;
    private LinearLayout agreementLayout;
    /**
     * Whether SDK initialisation succeeded; when it is false, every switch field below is left
     * null.
     */
    private Boolean initResult;
    /**
     * Server-driven switches compared against the strings "display", "hidden", "hard", "medium"
     * and "gentle"; any other value, null included, matches none of the branches.
     */
    private String lelanLogo,bindPhone,authName,cardAuthName,userProtocol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife SMSRegister onCreate");
        // Views are resolved by name through ResourceUtil rather than generated R ids, so the
        // layout and id names must exist in the host package.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View LeLanView = inflater.inflate(
                ResourceUtil.getLayoutId(context, "lelangf_activity_smsregister"), null);
        //安卓 8.0 上不设置屏幕方向
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
        } else {
            // Only 1002 (landscape) and 1001 (portrait) are acted on; any other value leaves the
            // activity's default orientation unchanged.
            if (LeLanConfig.screen_orientation == 1002) {
                Log.e("SMSRegister", "onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == 1001) {
                Log.e("SMSRegister", "onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        // This must run before the findViewById calls below, otherwise they would return null and
        // the listener setup would throw.
        setContentView(LeLanView);
        //绑定控件
        phoneEdit = (EditText) findViewById(ResourceUtil.getId(context, "sms_phone_ed"));
        codeEdit = (EditText) findViewById(ResourceUtil.getId(context, "sms_code_edittext"));
        loginButton = (Button) findViewById(ResourceUtil.getId(context, "smscode_login_btn"));
        getCodeButton = (Button) findViewById(ResourceUtil.getId(context, "get_smscode_btn"));
        userAgreementText = (TextView) findViewById(ResourceUtil.getId(context, "sms_useragreement_text"));
        privacyAgreementText = (TextView) findViewById(ResourceUtil.getId(context, "sms_privacy_aggrement"));
        existingAccountText = (TextView) findViewById(ResourceUtil.getId(context, "existingaccount"));
        phoneRegisterText = (TextView) findViewById(ResourceUtil.getId(context, "smscodelogin_phoneregister"));
        agreementLayout = (LinearLayout)findViewById(ResourceUtil.getId(context,"agreement_ll"));
        agreementImage = (ImageView) findViewById(ResourceUtil.getId(context, "agreement_image"));
        phoneImage = (ImageView) findViewById(ResourceUtil.getId(context, "sms_phone_image"));
        //账户密码登录和手机号注册布局
        phoneRegisterLayout = (RelativeLayout) findViewById(ResourceUtil.getId(context,"smscodelogin_phoneregister_rl"));
        existingAccountLayout = (RelativeLayout) findViewById(ResourceUtil.getId(context,"existingaccount_rl"));
        // isResult() is unboxed into a Boolean here and unboxed again by the if, so the init info
        // object must already be set.
        initResult = LeLanSDK.getInstance().getLeLanInitInfo().isResult();
        if (initResult) {
            //LOGO图片
             lelanLogo = LeLanSDK.getInstance().getLeLanInitInfo().getLelanLogo();
             //绑定手机号配置
             bindPhone = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanBindPhone();
             //用户实名认证
             authName = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName();
             //强制用户实名认证
             cardAuthName = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanCardauthname();
             //用户协议开关
             userProtocol = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanUserProtocol();
        } else {
            // With a failed init, userProtocol is null, so the agreement block below shows the
            // layout and a server exception toast, and cardAuthName matches no branch after login.
            lelanLogo = null;
            bindPhone = null;
            authName =null;
            cardAuthName =null;
            userProtocol =null;
        }


        //手机号输入框获取焦点
        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the phone field shows the clear icon even when the field is empty.
                if (hasFocus){
                    phoneImage.setVisibility(View.VISIBLE);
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
                // Shows the clear icon only while the field has focus and is non-empty; deleting
                // text never hides it, only the handlers below do.
                if (phoneEdit.hasFocus()){
                    if (s.toString().length() > 0 ){
                        phoneImage.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        //验证码输入框获取焦点时隐藏叉号
        codeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    // Hides the phone clear icon and drops focus from the phone field, so that
                    // field's focus and text handlers stop showing the icon.
                    phoneImage.setVisibility(View.GONE);
                    phoneEdit.clearFocus();
                }
            }
        });
        //图片叉号点击
        phoneImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the phone number and returns focus to the field; the icon is hidden last
                // because requestFocus fires the focus handler, which shows it again.
                phoneEdit.setText("");
                phoneEdit.requestFocus();
                phoneImage.setVisibility(View.GONE);
            }
        });
        //用户协议选择控制
        agreementImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the flag and swaps the checkbox drawable so the image always matches the
                // state checked by the login button.
                if (agreed){
                    agreed = false;
                    agreementImage.setImageResource(ResourceUtil.getDrawableId(context, "lelangf_accept_useragreement_false"));
                }else {
                    agreed = true;
                    agreementImage.setImageResource(ResourceUtil.getDrawableId(context, "lelangf_accept_useragreement_true"));
                }
            }
        });
        // "display" shows the agreement row and "hidden" hides it; any other non-empty value keeps
        // the layout's own visibility.
        if(!TextUtils.isEmpty(userProtocol)){
            if (("display").equals(userProtocol)){
                agreementLayout.setVisibility(View.VISIBLE);
            }else if(("hidden").equals(userProtocol)){
                agreementLayout.setVisibility(View.GONE);
            }
        }else{
            // A null or empty switch means the server gave no setting, so the row is shown and the
            // user is told about a server exception.
            agreementLayout.setVisibility(View.VISIBLE);
            ToastUtil.showInfo(context,
                    LanguageUtil.showString(context, "lelangf_server_exception_over"));
        }
        existingAccountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fast-click guard drops repeated taps so two target activities are not
                // stacked; this screen is finished on the jump.
                if (!GeneralUtils.isFastClick()){
                    StartActivityUtil.activityJumpAndFinish(SMSRegister.this,AccountLogin.class);
                }
            }
        });
        phoneRegisterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!GeneralUtils.isFastClick()){
                    StartActivityUtil.activityJumpAndFinish(SMSRegister.this,PhoneRegister.class);
                }
            }
        });
        //跳转用户协议
        userAgreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Agreement pages open without finishing this screen, so going back returns here with
            // the inputs kept; these taps have no fast-click guard.
            StartActivityUtil.activityJumpNotFinish((Activity)context, UseragreementActivity.class);
            }
        });
        //跳转隐私协议
        privacyAgreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivityUtil.activityJumpNotFinish((Activity)context, PrivacyProtocolActivity.class);
            }
        });

        //点击获取短信验证码
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //手机号输入框文本
                phoneNumber = phoneEdit.getText().toString().trim();
                //判断手机号输入框是否为空
                if (!TextUtils.isEmpty(phoneNumber)){
                    // Reports the click together with the typed number before the request goes
                    // out.
                    ReportLog.reportLoadingLog(
                            phoneEdit.getText().toString().trim(),
                            4,"SDK_LOGIN_PHONE_CLICK_GET_VERIFY_CODE_BUTTON","手机登录_获取验证码按钮");
                    //请求验证码期间禁用按钮
                    getCodeButton.setEnabled(false);
                    // The result arrives in smsCodeListener, which must re-enable the button on
                    // failure; otherwise it stays disabled.
                    AccountRequests.requestSmsCode(phoneNumber,smsCodeListener);
                }else {
                    // An empty phone number only reports and shows a toast; the button stays
                    // enabled because it was never disabled.
                    ReportLog.reportLoadingLog(
                            phoneEdit.getText().toString().trim(),
                            4,"SDK_LOGIN_PHONE_CLICK_GET_VERIFY_CODE_BUTTON","手机登录_获取验证码按钮—手机号输入不能为空");
                    ToastUtil.showInfo(context,LanguageUtil.showString(context, "lelangf_phone_null_remind"));
                }
            }
        });

        //短信验证码登录
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //手机号输入框文本
                phoneNumber = phoneEdit.getText().toString().trim();
                //验证码输入框文本
                smsCode = codeEdit.getText().toString().trim();
                // The agreement check comes first, so an unticked box blocks login even when both
                // fields are filled.
                if (agreed){
                    //判断手机号和验证码输入框是否为空
                    if (!TextUtils.isEmpty(phoneNumber)&&!TextUtils.isEmpty(smsCode)){
                        ReportLog.reportLoadingLog(
                                phoneEdit.getText().toString().trim(),
                                4,"SDK_LOGIN_PHONE_CLICK_LOGIN_BUTTON","手机登录_立即登录按钮");
                        // The server receives the keys code, sms_type, phone_number, ad_channel_id
                        // and channel_id, all as strings.
                        Map<String,String> loginParams = new HashMap<String, String>();
                        loginParams.put("code",smsCode);
                        loginParams.put("sms_type",LeLanConfig.getsms_type(0));
                        loginParams.put("phone_number",phoneNumber);
                        // A configured id of 0 means unset and falls back to the value read from
                        // JSON; for example, ad_channel_id 0 sends Util's value as text, while 7
                        // sends "7". The channel_id line below follows the same rule.
                        loginParams.put("ad_channel_id",(LeLanConfig.ad_channel_id==0)? Util.getADChannelIDFromJSON(SMSRegister.this)+"": LeLanConfig.ad_channel_id+"");
                        loginParams.put("channel_id",(LeLanConfig.channel_id==0)? Util.getChannelIdFromJSON(SMSRegister.this)+"": LeLanConfig.channel_id+"");
                        // Passes login type 1 and a listener built by LoginUtils for this
                        // activity, so the login result is handled there and not by the
                        // loginListener field.
                        AccountRequests.login(context,loginParams, 1,LoginUtils.getInstance().loginToListen(SMSRegister.this,null,null,false));
                    }else {
                        ReportLog.reportLoadingLog(
                                phoneEdit.getText().toString().trim(),
                                4,"SDK_LOGIN_PHONE_CLICK_LOGIN_BUTTON","手机登录_立即登录按钮—手机号和验证输入不能为空");
                        ToastUtil.showInfo(context,LanguageUtil.showString(context, "lelangf_phone_and_code_null_remind"));
                    }
                }else {
                    ReportLog.reportLoadingLog(
                            phoneEdit.getText().toString().trim(),
                            4,"SDK_LOGIN_PHONE_CLICK_LOGIN_BUTTON","手机登录_立即登录按钮—请先同意用户协议");
                    ToastUtil.showInfo(context,LanguageUtil.showString(context, "lelangf_agree_protocol"));
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish(), including those from the login and navigation handlers, so each
        // exit uses the fade transition.
        overridePendingTransition(ResourceUtil.getAnimId(context, "lelangf_fade_in"), ResourceUtil.getAnimId(context, "lelangf_fade_out"));
    }
    @Override
    protected void onPause() {
        super.onPause();
        LeLanLog.d("ActivityLife SMSRegister onPause activityActive="
                +activityCount);
        // activityActive and activityCount are inherited from BaseActivity; the screen finishes
        // itself on pause only when it is inactive and the count is not 1.
        if (!activityActive) {
            if (activityCount != 1) {
                LeLanLog.d("ActivityLife SMSRegister onPause activityActive="
                        +activityActive);
                finish();
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A touch callback from BaseActivity drops focus from the phone field and hides its clear
     * icon.
     */
    @Override
    public void gettouchlistenersuccess(final Boolean b) {
        phoneEdit.clearFocus();
        phoneImage.setVisibility(View.GONE);
    }

    //短信回调
    public  SmsCodelistener smsCodeListener = new SmsCodelistener() {
        // Code 0 means the SMS was sent; any other code is a server-side refusal whose message is
        // shown to the user.
        @Override
        public void ongetsmscodesuccess(Allbackinfo allbackinfo) {
            int errorCode = allbackinfo.getCode();
            String errorMessage = allbackinfo.getMessage();
            if (errorCode==0){
                ReportLog.reportLoadingLog(
                        phoneEdit.getText().toString().trim(),
                        4,"SDK_LOGIN_PHONE_GET_VERIFY_CODE_SUCCESS","手机登录_获取验证码成功");
                //发送验证码成功
                countingDown = true;
                // The countdown thread ticks once per second and posts each label update back to
                // the UI thread, because views may only be touched there.
                new Thread(new Runnable()
                {
                    public void run()
                    {
                        while (countingDown)
                        {
                            // The counter is decremented before the sleep, so each posted update
                            // shows the value after one more second has passed.
                            countdownSeconds--;
                            try
                            {
                                Thread.sleep(1000);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            // The loop re-checks countingDown right after posting, so it may run
                            // one extra tick before the UI runnable turns the flag off.
                            runOnUiThread(new Runnable()
                            {
                                public void run()
                                {
                                    // Once the counter goes negative the label returns to the
                                    // get-code text and the button is enabled; until then it shows
                                    // the number with an "S" suffix, for example "45S".
                                    if (countdownSeconds < 0){
                                        countingDown = false;
                                        getCodeButton.setEnabled(true);
                                        getCodeButton.setTextColor(getResources().getColor(
                                                ResourceUtil.getColorId(context, "lelangf_activityYelloButton")));
                                        getCodeButton.setText(LanguageUtil.showString(context, "lelangf_get_message_code"));
                                    }else{
                                        getCodeButton.setTextColor(getResources().getColor(
                                                ResourceUtil.getColorId(context, "lelangf_activityYelloButton")));
                                        getCodeButton.setText(countdownSeconds+"S");
                                    }

                                }
                            });
                        }
                    }
                }).start();
                // Resetting to 62 after the thread starts prepares the counter, which has been
                // decremented from this same field, for the next countdown.
                countdownSeconds = 62;
                ToastUtil.showInfo(context,
                        LanguageUtil.showString(context, "lelangf_get_phone_code_success"));
            }else {
                // A server refusal re-enables the button right away, since no countdown was
                // started.
                ReportLog.reportLoadingLog(
                        phoneEdit.getText().toString().trim(),
                        4,"SDK_LOGIN_PHONE_GET_VERIFY_CODE_FAILURE","手机登录_获取验证码失败—"+errorMessage);
                getCodeButton.setEnabled(true);
                ToastUtil.showInfo(context,errorMessage);
            }
        }
        @Override
        public void ongetsmscodeFailed(String error) {
            // Called on a network failure; it reports the failure, re-enables the button and shows
            // a generic network-error text instead of a server message.
            ReportLog.reportLoadingLog(
                    phoneEdit.getText().toString().trim(),
                    4,"SDK_LOGIN_PHONE_GET_VERIFY_CODE_FAILURE","手机登录_获取验证码失败—网络错误获取验证码失败");
            getCodeButton.setEnabled(true);
            ToastUtil.showInfo(SMSRegister.this,
                    LanguageUtil.showString(context, "lelangf_net_request_error"));
        }
    };

    /**
     * Routes a successful login by real-name status and the cardAuthName and authName switches,
     * either to RealNameHint, to the announcement screen, or to closing this screen.
     */
    private Loginlistener loginListener = new Loginlistener() {
        @Override
        public void onLoginSuccess(LoginData data) {
            int state = data.getCode();//0代表成功
            String message = data.getMessage();
            LoginData.DataBean data1 = data.getData();
            LeLanLog.d("SMSRegister " + data);
            // A code of 0 is success; any other code only shows the server message, and the user
            // stays on this screen.
            if (state == 0){
                ReportLog.reportLoadingLog(
                        phoneEdit.getText().toString().trim(),
                        4,"SDK_LOGIN_PHONE_LOGIN_SUCCESS","手机登录成功—AccountId: "+data1.getAccount_id());


                data1.getToken();
                boolean is_real = data1.isIs_real();
                data1.getTs();
                String phone_number = data1.getPhone_number();
                data1.getAccount_id();
                data1.getName();
                data1.getUser_type();
                data1.getTick();
                // Callback 4 reports the login to the host; callback 21 is sent as well only when
                // the account was registered during this login.
                GeneralUtils.sendMessageToCallback(4, data);
                if (data1.isIs_reg_login()){
                    GeneralUtils.sendMessageToCallback(21, data);
                }
                /**
                 * 是否实名认证
                 */
                LeLanLog.d("SMSRegister cardauthname = "+cardAuthName);
                // With forced verification on, a user who is not verified is sent to RealNameHint
                // and this screen finishes.
                if (("display").equals(cardAuthName)){
                    if (!is_real){
                        //弹出实名认证弹框
                        StartActivityUtil.activityJumpAndFinish(SMSRegister.this, RealNameHint.class);
                    }else {
                        // A verified user sees AnnouncementActivity only when notices are switched
                        // on and SharedPreferencesUtils allows it for today; this screen finishes
                        // either way.
                        if(("display").equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice())){
                            if (SharedPreferencesUtils.isNoticeDay(context)){
                                Intent intent1 = new Intent(SMSRegister.this, AnnouncementActivity.class);
                                startActivity(intent1);
                                SMSRegister.this.finish();
                            }else {
                                SMSRegister.this.finish();
                            }
                        } else {
                            SMSRegister.this.finish();
                        }
                    }
                }else if(("hidden").equals(cardAuthName)){
                    // With forced verification off, the authName level decides the next step for
                    // an unverified user.
                    LeLanLog.d("SMSRegister 强制实名认证没有开启 is_real= " +is_real);
                    // "hard" and "medium" open RealNameHint, and "gentle" just closes; any other
                    // authName leaves this screen open.
                    if(!is_real){
                        //判断是强制还是一般提示还是友好提示
                        if (("hard").equals(authName)||("medium").equals(authName)) {
                            //未实名弹出提示框
                            StartActivityUtil.activityJumpAndFinish(SMSRegister.this, RealNameHint.class);
                        }else  if (("gentle").equals(authName)) {
                            SMSRegister.this.finish();
                        }
                    }else {
                        // Same notice rule as the forced branch, except that finish is called once
                        // after the check instead of in each arm.
                        if(("display").equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice())){
                            if (SharedPreferencesUtils.isNoticeDay(context)){
                                Intent intent1 = new Intent(SMSRegister.this, AnnouncementActivity.class);
                                startActivity(intent1);
                            }
                        }
                        SMSRegister.this.finish();
                        Log.e("SMSRegister", "onLoginSuccess: 已经绑定过手机号 号码是  >>>  "+ phone_number);
                    }
                }
            }else {
                ToastUtil.showInfo(context,message);
            }
        }
        // When the error text is empty, a network failure is reported with the generic message;
        // otherwise the given error is both reported and shown.
        @Override
        public void onLonginFailed(String error) {
            /**
             * 设置登录失败状态下的处理逻辑
             */
            if (error.equals("")){
                ReportLog.reportLoadingLog(
                        phoneEdit.getText().toString().trim(),
                        4,"SDK_LOGIN_PHONE_LOGIN_FAILURE","手机登录失败—网络错误请求失败");
                ToastUtil.showInfo(context,LanguageUtil.showString(context, "lelangf_net_request_error"));
            }else {
                ReportLog.reportLoadingLog(
                        phoneEdit.getText().toString().trim(),
                        4,"SDK_LOGIN_PHONE_LOGIN_FAILURE","手机登录失败—"+error);
                ToastUtil.showInfo(context,error);
            }
        }
    };



}
