/*
 * Registers a new account from a username and password, prefilled with generated values that the
 * user can refresh, keep or overwrite. onCreate binds every view and wires its listeners; the
 * register button validates input, sends a request with channel and device fields, and may first
 * show a slider captcha. registerListener receives the reply and, on success, logs in with the
 * credentials the click stored in the account and password fields. Those fields, the generated
 * randomAccount/randomPassword pair and lastClickTime are the state shared between the click
 * handler and the callbacks.
 */
package com.taldalia.game.ui.activity;

import android.content.Context;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.taldalia.game.LeLanSDK;
import com.taldalia.game.api.AccountRequests;
import com.taldalia.game.bean.RegisterInfo;
import com.taldalia.game.bean.SlideCodeBean;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.customview.KeyboardLayout;
import com.taldalia.game.listener.Registerlistener;
import com.taldalia.game.utils.CaptchaUtils;
import com.taldalia.game.utils.GeneralUtils;
import com.taldalia.game.utils.LanguageUtil;
import com.taldalia.game.utils.LoginUtils;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.utils.StartActivityUtil;
import com.taldalia.game.utils.StringUtils;
import com.taldalia.game.utils.ToastUtil;
import com.taldalia.game.utils.Util;
import com.taldalia.game.utils.log.LeLanLog;
import com.taldalia.game.utils.report.ReportLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Activity for username-and-password registration; helpers such as activityActive and
 * activityCount are not declared here and come from BaseActivity.
 */
public class AccountRegister extends BaseActivity {
    /**
     * Activity reference kept for resource lookups, toasts and requests inside anonymous
     * listeners.
     */
    Context context = this;
    //用户切换到登陆界面
    private TextView existingAccountText;
    //输入的账号
    EditText accountInput;
    //输入的密码
    EditText passwordInput;
    /**
     * Captured from the input at click time and read again by the success callback for the
     * follow-up login.
     */
    String account;
    String password;
    private RelativeLayout existingAccountLayout;
    //立即注册按钮
    private Button registerButton;
    //通过手机注册
    private TextView registerByPhoneText;
    //手机注册区域
    private RelativeLayout phoneRegisterLayout;

    //为 "display" 时显示用户协议
    private String userProtocol;
    private LinearLayout userAgreementLayout;
    private TextView userAgreementText;
    private TextView privacyAgreementText;
    //实名制认证
    private String cardAuthName;
    //绑定手机
    private String bindPhone;
    private String authName;

    //    true 为密码明文显示
//        点击 register_lookpsw_image 显示或隐藏密码
    Boolean passwordVisible = true;
    //    同意用户协议为  true, 默认为 true
//        agree_image 点击改变状态
    Boolean agreedToProtocol = true;
    /**
     * Eye toggle, agreement checkbox, and the two clear-text icons shown beside whichever input
     * has focus.
     */
    ImageView lookPasswordImage, agreeImage, accountClearImage, passwordClearImage;
    //刷新随机密码，自动填充用户名和密码
    private ImageView refreshImage;
    //随机生成的用户名和密码，用于判断是否一键注册
    String randomAccount;
    /**
     * Paired with randomAccount; if both inputs still hold exactly these values at click time, the
     * request is sent as user_type "1".
     */
    String randomPassword;
    private KeyboardLayout keyboardLayout;

    /**
     * Base-class callback: whatever isRight holds, it hides both clear icons and takes focus from
     * both inputs.
     */
    @Override
    public void gettouchlistenersuccess(Boolean isRight) {
        accountClearImage.setVisibility(View.GONE);
        accountInput.clearFocus();
        passwordClearImage.setVisibility(View.GONE);
        passwordInput.clearFocus();

    }

    /**
     * 重写注册事件
     */
    public Registerlistener registerListener = new Registerlistener() {
        // Left empty, so a failed request produces no message here.
        @Override
        public void onRegisterFailed() {//注册失败

        }

        // Handles any reply that reached this callback; success versus rejection is decided by the
        // server code, not by which method ran.
        @Override
        public void onRegistersuccess(RegisterInfo info) {//注册成功

            int code = info.getCode();
            String message = info.getMessage();
            // A non-empty captcha value in the reply replaces the init flag that the register
            // button checks, so it can turn the slider on or off for the next attempt.
            if (info.getData() != null && !TextUtils.isEmpty(info.getData().getCaptcha())) {
                LeLanSDK.getInstance().getLeLanInitInfo().setLelanCaptcha(info.getData().getCaptcha());
            }
            // Code 0 means the account was created; any other code is treated as a rejection whose
            // message is shown as is.
            if (code == 0) {
                ReportLog.reportLoadingLog(accountInput.getText().toString(), 6, "SDK_REGISTER_ACCOUNT_REGISTER_SUCCESS", "账号注册_注册成功");

                Map<String, String> login_params = new HashMap<>();
                // account and password are the values stored by the register click, so the login
                // uses exactly what was just registered.
                login_params.put("name", account);
                login_params.put("password", password);
                // A configured id of 0 means unset, so the id is read through
                // Util.getADChannelIDFromJSON; "" + turns either int into a string.
                login_params.put("ad_channel_id", "" + (LeLanConfig.ad_channel_id == 0 ? Util.getADChannelIDFromJSON(AccountRegister.this) : LeLanConfig.ad_channel_id));
                login_params.put("channel_id", "" + (LeLanConfig.channel_id == 0 ? Util.getChannelIdFromJSON(AccountRegister.this) : LeLanConfig.channel_id));

                // Goes straight into the shared login flow instead of asking the user to sign in
                // again.
                AccountRequests.login(context, login_params, 0, LoginUtils.getInstance().loginToListen(AccountRegister.this, null, null, true));
            } else {
                ReportLog.reportLoadingLog(accountInput.getText().toString(), 6, "SDK_REGISTER_ACCOUNT_REGISTER_FAILURE", "账号注册_注册失败—" + message);

                /**
                 * 注册失败
                 */
                ToastUtil.showInfo(context, message);
            }


        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife AccountRegister onCreate");
        // The layout is inflated by name through ResourceUtil rather than via a generated R id.
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        /***子控件初始化 ****/
        View rootView = layoutInflater.inflate(ResourceUtil.getLayoutId(context, "lelangf_activity_account_register"), null);
        // Orientation is forced only when the API level is not exactly Android 8.0 (O); there the
        // requested orientation stays unchanged.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            // 1002 requests landscape and 1001 portrait; any other value leaves the orientation as
            // it is.
            if (LeLanConfig.screen_orientation == 1002) {
                Log.e("AccountRegister", "onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == 1001) {
                Log.e("AccountRegister", "onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        // Content is set before the findViewById calls below, which would otherwise return null.
        setContentView(rootView);
        /*****初始化控件*****/
        existingAccountText = (TextView) findViewById(ResourceUtil.getId(context, "existing_account_text"));
        accountInput = (EditText) findViewById(ResourceUtil.getId(context, "register_account"));
        passwordInput = (EditText) findViewById(ResourceUtil.getId(context, "register_psw"));
        registerButton = (Button) findViewById(ResourceUtil.getId(context, "promptly_registerbtn"));
        registerByPhoneText = (TextView) findViewById(ResourceUtil.getId(context, "account_register_byphone"));
        userAgreementText = (TextView) findViewById(ResourceUtil.getId(context, "account_useragreement"));
        privacyAgreementText = (TextView) findViewById(ResourceUtil.getId(context, "account_privacy_aggrement"));
        userAgreementLayout = (LinearLayout) findViewById(ResourceUtil.getId(context, "account_useragreement_ll"));
        // Read once here; only the value "display" makes the agreement row visible further down.
        userProtocol = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanUserProtocol();

        cardAuthName = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanCardauthname();
        bindPhone = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanBindPhone();
        lookPasswordImage = (ImageView) findViewById(ResourceUtil.getId(context, "register_lookpsw_image"));
        agreeImage = (ImageView) findViewById(ResourceUtil.getId(context, "agree_image"));
        accountClearImage = (ImageView) findViewById(ResourceUtil.getId(context, "register_account_image"));
        passwordClearImage = (ImageView) findViewById(ResourceUtil.getId(context, "register_psw_image"));

        existingAccountLayout = (RelativeLayout) findViewById(ResourceUtil.getId(context, "existing_account_rl"));
        phoneRegisterLayout = (RelativeLayout) findViewById(ResourceUtil.getId(context, "account_register_byphonerl"));
        refreshImage = (ImageView) findViewById(ResourceUtil.getId(context, "register_refresh_image"));
        keyboardLayout = (KeyboardLayout) findViewById(ResourceUtil.getId(context, "register_account_kl"));
        // The keyboard callback only logs its visibility and height.
        keyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardListener() {
            @Override
            public void onKeyboardVisibilityChanged(boolean isVisible, int height) {

                Log.e("onKeyboardStateChanged", "isActive:" + isVisible + " keyboardHeight:" + height);

            }
        });

        // Fills both fields with generated credentials so the user can register without typing;
        // the same values are kept to detect that case later.
        randomAccount = StringUtils.getRandomUserName();
        randomPassword = StringUtils.getNumRandom(6);
        accountInput.setText(randomAccount);
        passwordInput.setText(randomPassword);

        authName = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName();

        /***刷新按钮*********/
        refreshImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Generates a new pair and writes it into both inputs, so an untouched form still
                // counts as one-tap registration.
                randomAccount = StringUtils.getRandomUserName();
                randomPassword = StringUtils.getNumRandom(6);
                accountInput.setText(randomAccount);
                passwordInput.setText(randomPassword);

            }
        });

        /*****账号输入框显示清空按钮******/
        accountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // The two inputs act as a pair: focusing one shows its clear icon and hides the
                // other's, and drops focus from the other input.
                if (hasFocus) {
                    accountClearImage.setVisibility(View.VISIBLE);
                    passwordClearImage.setVisibility(View.GONE);
                    passwordInput.clearFocus();
                }
            }
        });
        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only edits made while the field is focused and non-empty show the icon;
                // programmatic setText from refresh or clear leaves the icons alone.
                if (accountInput.hasFocus() && s.toString().length() > 0) {
                    accountClearImage.setVisibility(View.VISIBLE);
                    passwordClearImage.setVisibility(View.GONE);
                    passwordInput.clearFocus();
                }

            }
        });
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    passwordClearImage.setVisibility(View.VISIBLE);
                    accountClearImage.setVisibility(View.GONE);
                    accountInput.clearFocus();
                }
            }
        });
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the account watcher for the password field.
                if (passwordInput.hasFocus() && s.toString().length() > 0) {
                    passwordClearImage.setVisibility(View.VISIBLE);
                    accountClearImage.setVisibility(View.GONE);
                    accountInput.clearFocus();
                }

            }
        });

        /*****清空输入****/
        accountClearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing to "" fires the watcher with length 0, which changes nothing;
                // requestFocus may then run the focus listener and show the icon.
                accountInput.setText("");
                accountInput.requestFocus();
                // Runs last, so the icon ends hidden even when requestFocus just showed it; typing
                // again brings it back through the watcher.
                accountClearImage.setVisibility(View.GONE);
            }
        });
        passwordClearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordInput.setText("");
                passwordInput.requestFocus();
                passwordClearImage.setVisibility(View.GONE);
            }
        });

        /*****点击是否显示密码*****/
        lookPasswordImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 切换密码显示状态

                if (passwordVisible) {
                    // 隐藏密码
                    passwordVisible = false;
                    // The password starts in the visible state (passwordVisible = true), so the
                    // first tap masks it.
                    lookPasswordImage.setImageResource(ResourceUtil.getDrawableId(context, "lelangf_account_list_eye"));
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // Moves the cursor to the end of the text after the transformation method is
                    // swapped.
                    passwordInput.setSelection(passwordInput.getText().toString().length());
                } else {
                    // 显示密码
                    passwordVisible = true;
                    lookPasswordImage.setImageResource(ResourceUtil.getDrawableId(context, "lelangf_show"));
                    // HideReturnsTransformationMethod shows the password as plain text.
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordInput.setSelection(passwordInput.getText().toString().length());
                }
            }
        });

        /*****点击是否同意用户协议*****/
        agreeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Defaults to agreed; each tap flips the flag and swaps the checkbox image to
                // match.
                if (agreedToProtocol) {
                    agreedToProtocol = false;
                    agreeImage.setImageResource(ResourceUtil
                            .getDrawableId(context, "lelangf_accept_useragreement_false"));
                } else {
                    agreedToProtocol = true;
                    agreeImage.setImageResource(ResourceUtil
                            .getDrawableId(context, "lelangf_accept_useragreement_true"));
                }
            }
        });

        // Comparing against the literal handles a null protocol value, which hides the row.
        if ("display".equals(userProtocol)) {
            userAgreementLayout.setVisibility(View.VISIBLE);
        } else {
            userAgreementLayout.setVisibility(View.GONE);
        }
        userAgreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both agreement pages open over this screen through the NotFinish helper.
                StartActivityUtil.activityJumpNotFinish(AccountRegister.this, UseragreementActivity.class);
            }
        });
        privacyAgreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivityUtil.activityJumpNotFinish(AccountRegister.this, PrivacyProtocolActivity.class);
            }
        });
        /*****点击手机注册,跳转手机注册*****/
        phoneRegisterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation happens only when isFastClick returns false; the PhoneRegister jump
                // uses the AndFinish helper.
                if (!GeneralUtils.isFastClick()) {
                    StartActivityUtil.activityJumpAndFinish(AccountRegister.this, PhoneRegister.class);
                }
            }
        });
        /*****点击已有账号，跳转账号登录****/
        existingAccountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!GeneralUtils.isFastClick()) {
                    // Same fast-click guard, going to the account login screen.
                    StartActivityUtil.activityJumpAndFinish(AccountRegister.this, AccountLogin.class);
                }
            }
        });
        /*****注册事件*******/
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Throttles registration to one attempt per 5 seconds. Example: a click at 10000
                // ms passes; one at 13000 ms (3000 ms later) is refused and does not update
                // lastClickTime, so a click at 15000 ms passes again.
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastClickTime >= 5000) {
                    lastClickTime = currentTime;
                } else {
                    ToastUtil.showInfo(context, LanguageUtil.showString(context, "lelangf_register_hint"));
                    return; // 距离上次点击不足5秒，不执行注册操作
                }

                // Without agreement nothing is validated or sent; only the report and reminder
                // below run.
                if (agreedToProtocol) {//同意协议
                    // Stored in fields rather than locals because the success callback reads them
                    // after the request returns.
                    account = accountInput.getText().toString();
                    password = passwordInput.getText().toString();
                    // Empty account or password stops here with a report and a toast.
                    if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                        ReportLog.reportLoadingLog(accountInput.getText().toString(), 6, "SDK_REGISTER_ACCOUNT_CLICK_REGISTER_BUTTON", "账号注册_立即注册按钮—账号密码不能为空");
                        ToastUtil.showInfo(context, LanguageUtil.showString(context, "lelangf_account_and_password_null_remind"));
                        return;
                    }
                    // Accepted length is 6 to 20 characters inclusive; for example "abc12" (5) and
                    // a 21-character password are both rejected.
                    if (password.length() < 6 || password.length() > 20) {
                        ReportLog.reportLoadingLog(accountInput.getText().toString(), 6, "SDK_REGISTER_ACCOUNT_CLICK_REGISTER_BUTTON", "账号注册_立即注册按钮—密码长度应在6~20位之间");
                        ToastUtil.showInfo(context, LanguageUtil.showString(context, "lelangf_password_length_remind"));
                        return;
                    }
                    /*******拼接数据发送请求***************/
                    //保存所有的请求参数
                    final Map<String, String> map = new HashMap<String, String>();
                    map.put("name", account);
                    map.put("password", password);
                    // A missing game token is sent as an empty string rather than left out.
                    map.put("device_token", TextUtils.isEmpty(LeLanConfig.game_token) ? "" : LeLanConfig.game_token);
                    // Same 0-means-unset fallback as the login parameters, applied to both channel
                    // ids.
                    map.put("ad_channel_id", "" + (LeLanConfig.ad_channel_id == 0 ? Util.getADChannelIDFromJSON(AccountRegister.this) : LeLanConfig.ad_channel_id));
                    map.put("channel_id", "" + (LeLanConfig.channel_id == 0 ? Util.getChannelIdFromJSON(AccountRegister.this) : LeLanConfig.channel_id));

                    map.put("android_id", Util.getDevId(LeLanSDK.getInstance().getContext()));
                    // Both values must still equal the generated pair for "1"; changing either
                    // field, even by one character, sends "4".
                    if (randomAccount.equals(account) && randomPassword.equals(password)) {
                        //一键注册
                        map.put("user_type", "1");
                        LeLanLog.e("onClick  一键注册");
                    } else {
                        LeLanLog.e("onClick  手动注册");
                        //手动输入
                        map.put("user_type", "4");
                    }
                    ReportLog.reportLoadingLog(accountInput.getText().toString(), 6, "SDK_REGISTER_ACCOUNT_CLICK_REGISTER_BUTTON", "账号注册_立即注册按钮");
                    // Uses the init captcha flag, which a previous register reply may have
                    // changed.
                    if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLelanCaptcha())) {
                        // The request map is final because this anonymous callback adds to it and
                        // sends it later.
                        CaptchaUtils.getInstance().showCaptcha(AccountRegister.this, new CaptchaUtils.OnSlideVerify() {
                            @Override
                            public void onSuccess(String result) {
                                // The slider result is JSON parsed into SlideCodeBean; ticket and
                                // rand_str are added only when parsing yields a bean.
                                try {
                                    Gson gson = new Gson();
                                    SlideCodeBean kguBean = gson.fromJson(result, SlideCodeBean.class);
                                    if (kguBean != null) {
                                        map.put("ticket", kguBean.getTicket());
                                        map.put("rand_str", kguBean.getRandstr());
                                    }
                                } catch (Exception e) {
                                    // A parse failure is only printed; the register request still
                                    // goes out, without the ticket fields.
                                    e.printStackTrace();
                                }
                                // Sent only after the slider succeeds; on this path the button
                                // click itself sends nothing.
                                AccountRequests.register(map, registerListener);
                            }

                            @Override
                            public void onFail(String str) {
                                // A failed slider shows the message and sends no request; the
                                // 5-second throttle still applies to the next click.
                                ToastUtil.showInfo(context, str);
                            }
                        });
                    } else {
                        // No captcha required, so the request is sent immediately.
                        AccountRequests.register(map, registerListener);
                    }
                } else {
                    //请同意用户协议
                    ReportLog.reportLoadingLog(accountInput.getText().toString(), 6, "SDK_REGISTER_ACCOUNT_CLICK_REGISTER_BUTTON", "账号注册_立即注册按钮—请先同意用户协议！");
                    // Uses a plain Toast rather than ToastUtil.
                    Toast.makeText(AccountRegister.this, LanguageUtil.showString(context, "lelangf_agree_protocol"),
                            Toast.LENGTH_SHORT).show();
                }

            }
        });
    }


    //App进入后台
    @Override
    protected void onPause() {
        super.onPause();
        LeLanLog.d("ActivityLife AccountRegister onPause activityActive=" + activityCount);
        // Finishes this screen when the inherited activityActive flag is false and activityCount
        // is anything other than 1.
        if (!activityActive && activityCount != 1) {//true 活跃 false 不活跃
            LeLanLog.d("ActivityLife AccountRegister onPause activityActive=" + activityActive);
            finish();
        }

    }

    /**
     * Time of the last accepted register click in milliseconds; 0 lets the first click through.
     */
    long lastClickTime = 0;


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to CaptchaUtils, which the slider flow relies on to receive its
        // result.
        CaptchaUtils.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
