/*
 * Runs the SDK's account-and-password login screen. onCreate inflates the layout, applies the
 * configured orientation and the server init flags, fills the fields from the first saved account,
 * and then wires every control. Saved accounts appear in an AccountPopup dropdown. The
 * dropdownShown flag tracks whether it is open, and the toggle, dismiss, item and remove listeners
 * all reset it. The login button packs the fields and the channel ids into a map for
 * AccountRequests.login. Other links open the help, forgot-password, phone-register and SMS
 * screens. The back key is ignored, and each finish plays a fade transition.
 */
package com.taldalia.game.ui.activity;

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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.api.AccountRequests;
import com.taldalia.game.bean.SelectPhone;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.customview.KeyboardLayout;
import com.taldalia.game.dialog.AccountPopup;
import com.taldalia.game.listener.RemoveUserinfoListner;
import com.taldalia.game.utils.DialogUtils;
import com.taldalia.game.utils.GeneralUtils;
import com.taldalia.game.utils.LanguageUtil;
import com.taldalia.game.utils.LoginUtils;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.utils.SharedPreferencesUtils;
import com.taldalia.game.utils.StartActivityUtil;
import com.taldalia.game.utils.ToastUtil;
import com.taldalia.game.utils.UserUtils;
import com.taldalia.game.utils.Util;
import com.taldalia.game.utils.log.LeLanLog;
import com.taldalia.game.utils.report.ReportLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账号登陆界面
 */
public class AccountLogin extends BaseActivity {

    private TextView forgetPasswordText;
    EditText accountEdit;
    EditText passwordEdit;
    ImageView lookPswImage;
    /**
     * The activity itself, used as the Context for resource lookups, toasts and preferences
     * throughout.
     */
    Context context = AccountLogin.this;
    Button loginButton;
    /**
     * Always the inverse of agreementAccepted. It starts false, so the first tap on the remember
     * row turns remembering off.
     */
    boolean stateToggle = false;
    /**
     * True while the password is shown as plain text. The eye icon toggles it.
     */
    boolean pswShown = false;
    private TextView registerText;
    private TextView mobilePhoneText;
    ImageView accountListImage;
    private TextView headlineText;
    private ImageView logoImage;
    ImageView agreementImage;
    private String lelanLogo;
    private boolean initResult;

    private String bindPhone;
    private String authName;
    private String cardAuthName;
    private String helpFlag;
    private RelativeLayout autoLoginLayout;
    /**
     * Remember-credentials choice, written to SharedPreferences under "flag". It is written once
     * in onCreate and again on each toggle.
     */
    boolean agreementAccepted = true;
    private RelativeLayout accountSelectLayout;
    private RelativeLayout helpLayout;
    ImageView passwordClearImage;
    ImageView accountClearImage;
    AccountPopup<SelectPhone> phonePopup;
    TextView anchorText;
    /**
     * Saved accounts loaded in onCreate. This list feeds the dropdown, and the item click listener
     * indexes into it.
     */
    private List<SelectPhone> phoneList = new ArrayList<>();
    private String cachedName;
    private String cachedPassword;
    /**
     * True while the account dropdown is meant to be open. The toggle, the dismiss listener, the
     * item click and the remove callback all keep it in step.
     */
    boolean dropdownShown = false;
    private KeyboardLayout keyboardLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife AccountLogin onCreate");
        // 一打开输入法则自动调整UI
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //加载登录界面布局
        View view = li.inflate(ResourceUtil.getLayoutId(context, "lelangf_activity_account_login"), null);
        // On Android 8.0 (API 26) no orientation is requested. On other versions, 1002 forces
        // landscape, 1001 forces portrait, and any other value leaves the manifest setting in
        // place.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            if (LeLanConfig.screen_orientation == 1002) {
                Log.e("AccountLogin", "onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == 1001) {
                Log.e("AccountLogin", "onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        setContentView(view);
        //保存因为旋转屏幕而丢失的用户信息
        UserUtils.getInstance().keepLoginData(context);
        //获取控件
        forgetPasswordText = (TextView) findViewById(ResourceUtil.getId(context, "forget_password_text"));
        accountEdit = (EditText) findViewById(ResourceUtil.getId(context, "login_account_ed"));
        passwordEdit = (EditText) findViewById(ResourceUtil.getId(context, "account_login_psw"));
        loginButton = (Button) findViewById(ResourceUtil.getId(context, "promptly_login"));
        lookPswImage = (ImageView) findViewById(ResourceUtil.getId(context, "look_psw_image"));
        registerText = (TextView) findViewById(ResourceUtil.getId(context, "register_textview"));
        mobilePhoneText = (TextView) findViewById(ResourceUtil.getId(context, "mobile_phone_text"));
        accountListImage = (ImageView) findViewById(ResourceUtil.getId(context, "select_loginaccount_image"));
        headlineText = (TextView) findViewById(ResourceUtil.getId(context, "login_account_headlinetext"));
        logoImage = (ImageView) findViewById(ResourceUtil.getId(context, "login_account_imagelogo"));
        autoLoginLayout = (RelativeLayout) findViewById(ResourceUtil.getId(context, "automaticlogin_rl"));
        agreementImage = (ImageView) findViewById(ResourceUtil.getId(context, "automaticlogin_image"));
        initResult = LeLanSDK.getInstance().getLeLanInitInfo().isResult();
        passwordClearImage = (ImageView) findViewById(ResourceUtil.getId(context, "account_loginpsw_detete"));
        anchorText = (TextView) findViewById(ResourceUtil.getId(context, "login_account_textview"));
        accountSelectLayout = (RelativeLayout) findViewById(ResourceUtil.getId(context, "select_loginaccount_rl"));
        helpLayout = (RelativeLayout) findViewById(ResourceUtil.getId(context, "help_imageview_rl"));
        forgetPasswordLayout = (LinearLayout) findViewById(ResourceUtil.getId(context, "forget_password_rl"));
        mobilePhoneLayout = (RelativeLayout) findViewById(ResourceUtil.getId(context, "mobile_phone_rl"));
        registerLayout = (RelativeLayout) findViewById(ResourceUtil.getId(context, "register_rl"));
        accountClearImage = (ImageView) findViewById(ResourceUtil.getId(context, "account_login_detete"));
        keyboardLayout = (KeyboardLayout) findViewById(ResourceUtil.getId(context, "login_account_kl"));
        initResult = LeLanSDK.getInstance().getLeLanInitInfo().isResult();
        // The keyboard listener only logs visibility and height. It changes no layout.
        keyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardListener() {
            @Override
            public void onKeyboardVisibilityChanged(boolean isActive, int keyboardHeight) {
                Log.e("onKeyboardStateChanged", "isActive:"+isActive+" keyboardHeight:"+keyboardHeight);

            }
        });

        // Gaining focus on the account field shows only its clear icon and drops focus from the
        // password field, so at most one clear icon is visible at a time.
        accountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    accountClearImage.setVisibility(View.VISIBLE);
                    passwordClearImage.setVisibility(View.GONE);
                    passwordEdit.clearFocus();
                }
            }
        });
        accountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String accountString = s.toString();
                // The hasFocus check means programmatic setText on an unfocused field, such as
                // pre-filling saved accounts, does not bring up the clear icon.
                if (accountEdit.hasFocus()) {
                    if (accountString.length() > 0) {
                        accountClearImage.setVisibility(View.VISIBLE);
                        passwordClearImage.setVisibility(View.GONE);
                        passwordEdit.clearFocus();
                    }
                }
            }
        });
        //密码输入时去除空格
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Removes every space as it is typed or pasted. For "ab c", split gives ["ab","c"]
                // and the field becomes "abc". The inner setText fires this watcher again, but the
                // new text has no spaces, so it stops there.
                if (s.toString().contains(" ")) {
                    String[] str = s.toString().split(" ");
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < str.length; i++) {
                        stringBuffer.append(str[i]);
                    }
                    passwordEdit.setText(stringBuffer.toString());
                    // The stripped spaces lie at or after the edit start, because earlier text was
                    // already cleaned, so start still fits in the shorter text. Pasting "a b" at
                    // index 1 of "xy" gives "xaby" with the cursor at 1.
                    passwordEdit.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String passwordString = s.toString();
                if (passwordEdit.hasFocus()) {
                    if (passwordString.length() > 0) {
                        passwordClearImage.setVisibility(View.VISIBLE);
                        accountClearImage.setVisibility(View.GONE);
                        accountEdit.clearFocus();
                    }
                }

            }
        });
        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    passwordClearImage.setVisibility(View.VISIBLE);
                    accountClearImage.setVisibility(View.GONE);
                    accountEdit.clearFocus();
                }
            }
        });
        // Clearing also refocuses the field. requestFocus can fire the focus listener, which shows
        // the icon, so it is hidden again afterwards.
        passwordClearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordEdit.setText("");
                passwordEdit.requestFocus();
                passwordClearImage.setVisibility(View.GONE);
            }
        });
        accountClearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accountEdit.setText("");
                accountEdit.requestFocus();
                accountClearImage.setVisibility(View.GONE);
            }
        });
        // When SDK init failed, all five server flags become null. The logo and help checks below
        // then fall through to the server-exception toast.
        if (initResult) {
            lelanLogo = LeLanSDK.getInstance().getLeLanInitInfo().getLelanLogo();
            bindPhone = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanBindPhone();
            authName = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName();
            cardAuthName = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanCardauthname();
            helpFlag = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanHelp();
        } else {
            lelanLogo = null;
            bindPhone = null;
            authName = null;
            cardAuthName = null;
            helpFlag = null;
        }
        if (!TextUtils.isEmpty(lelanLogo)) {
            // Only the exact value "display" shows the logo. Any other non-empty value shows the
            // text headline instead.
            if ("display".equals(lelanLogo)) {
                logoImage.setVisibility(View.VISIBLE);
                headlineText.setVisibility(View.GONE);
            } else {
                logoImage.setVisibility(View.GONE);
                headlineText.setVisibility(View.VISIBLE);
            }
        } else {
            ToastUtil.showInfo(context, LanguageUtil.showString(context, "lelangf_server_exception_over"));
        }
        if (!TextUtils.isEmpty(helpFlag)) {
            // "display" shows the help entry and "hidden" hides it. Any other non-empty value
            // keeps the layout's default visibility.
            if ("display".equals(helpFlag)) {
                helpLayout.setVisibility(View.VISIBLE);
            } else if ("hidden".equals(helpFlag)) {
                helpLayout.setVisibility(View.GONE);
            }
        } else {
            ToastUtil.showInfo(context, LanguageUtil.showString(context, "lelangf_server_exception_over"));
        }

        //首次进入游戏，默认初始化用户数据
        phoneList = UserUtils.getInstance().getSelecPhoneList(this);
        // The first saved account pre-fills both fields. An empty or null list, or a first entry
        // with a null or empty name, leaves both fields blank.
        if (phoneList == null || phoneList.size() <= 0) {
            accountEdit.setText(null);
            passwordEdit.setText(null);
        } else {
            SelectPhone selectPhone = phoneList.get(0);
            cachedName = selectPhone.getName();
            cachedPassword = selectPhone.getPassword();
            LeLanLog.e("缓存密码" + (TextUtils.isEmpty(cachedPassword) ? "" : "******"));
            if (!TextUtils.isEmpty(cachedName)) {
                accountEdit.setText(cachedName);
                passwordEdit.setText(cachedPassword);
            } else {
                accountEdit.setText(null);
                passwordEdit.setText(null);
            }
        }
        //点击下拉框
        if (cachedName != null) {
            phonePopup = new AccountPopup<SelectPhone>(this, phoneList, itemClickListener, removeUserListener);
        } else {
            phonePopup = new AccountPopup<SelectPhone>(this, null, itemClickListener, removeUserListener);
        }
        // The dismiss listener resets dropdownShown and the arrow icon however the popup closes,
        // including an outside tap.
        phonePopup.setOnDismissListener(dismissListener);
        accountSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow icon switches between the up and down drawables to match the popup
                // state.
                if (dropdownShown) {
                    dropdownShown = false;
                    if (phonePopup != null) {
                        phonePopup.dismiss();
                        accountListImage.setImageResource(ResourceUtil.getDrawableId(context, "lelangf_account_list"));
                    }
                } else {
                    dropdownShown = true;
                    if (phonePopup != null) {
                        phonePopup.showAsDropDown(anchorText);
                        accountListImage.setImageResource(ResourceUtil.getDrawableId(context, "lelangf_up_account_list"));
                    }
                }
            }
        });
        //是否记住账号密码
        SharedPreferencesUtils.setParam(context, "flag", agreementAccepted);
        autoLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips both booleans and the checkbox image, then saves the new value.
                // The first tap saves false.
                if (stateToggle) {
                    stateToggle = false;
                    agreementImage.setImageResource(ResourceUtil.getDrawableId(context, "lelangf_accept_useragreement_true"));
                    agreementAccepted = true;
                } else {
                    stateToggle = true;
                    agreementAccepted = false;
                    agreementImage.setImageResource(ResourceUtil.getDrawableId(context, "lelangf_accept_useragreement_false"));
                }
                SharedPreferencesUtils.setParam(context, "flag", agreementAccepted);

            }
        });
        //查看密码
        lookPswImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // PasswordTransformationMethod masks the characters and
                // HideReturnsTransformationMethod shows them. After each switch the cursor is
                // moved to the end of the text.
                if (pswShown) {
                    pswShown = false;
                    lookPswImage.setImageResource(ResourceUtil.getDrawableId(context, "lelangf_account_list_eye"));
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordEdit.setSelection(passwordEdit.getText().toString().length());
                } else {
                    pswShown = true;
                    lookPswImage.setImageResource(ResourceUtil.getDrawableId(context, "lelangf_show"));
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordEdit.setSelection(passwordEdit.getText().toString().length());
                }
            }
        });

        //客服中心
        helpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Help opens on top of this page, which stays in the back stack. The
                // forgot-password, register and SMS links finish this page instead.
                StartActivityUtil.activityJumpNotFinish(AccountLogin.this, HelpActivity.class);
            }
        });

        //忘记密码跳转
        forgetPasswordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivityUtil.activityJumpAndFinish(AccountLogin.this, ForgetActivity.class);
            }
        });
        //执行登陆操作
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed values go into the accountName and password fields, which back the
                // request map built below.
                accountName = accountEdit.getText().toString();
                password = passwordEdit.getText().toString();
                // The button is disabled at once so repeated taps cannot send repeated requests.
                // Only the empty-input branch re-enables it here.
                loginButton.setClickable(false);
                // An empty account or password only logs the click with a reason, shows a reminder
                // toast and re-enables the button. No request is sent.
                if(TextUtils.isEmpty(accountName) || TextUtils.isEmpty(password)){
                    ReportLog.reportLoadingLog(accountEdit.getText().toString().trim(), 3,
                            "SDK_LOGIN_ACCOUNT_CLICK_LOGIN_BUTTON", "账号登录_立即登录按钮—账号密码不能为空");
                    ToastUtil.showInfo(context, LanguageUtil.showString(context, "lelangf_account_and_password_null_remind"));
                    loginButton.setClickable(true);

                }else{
                    ReportLog.reportLoadingLog(accountEdit.getText().toString().trim(), 3,
                            "SDK_LOGIN_ACCOUNT_CLICK_LOGIN_BUTTON", "账号登录_立即登录按钮");
                    // A progress dialog is shown before the request. The button is passed on,
                    // still disabled, to the listener that LoginUtils builds for the response.
                    DialogUtils.getInstance().showDialog(AccountLogin.this);
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("name", accountName);
                    map.put("password", password);
                    // A non-zero configured id wins. Zero means the id is not set, so it is read
                    // from the bundled JSON through Util. The value is sent as a string, for
                    // example "" + 12 gives "12".
                    map.put("ad_channel_id", "" + (LeLanConfig.ad_channel_id == 0 ? Util.getADChannelIDFromJSON(AccountLogin.this) : LeLanConfig.ad_channel_id));
                    map.put("channel_id", "" + (LeLanConfig.channel_id == 0 ? Util.getChannelIdFromJSON(AccountLogin.this) : LeLanConfig.channel_id));
                    AccountRequests.login(context, map, 0, LoginUtils.getInstance().loginToListen(AccountLogin.this, loginButton, null, false));
                }


            }
        });
        //手机注册
        registerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick drops a second tap in quick succession, so only one register or SMS
                // screen is started and this page is finished only once.
                if (!GeneralUtils.isFastClick()) {
                    StartActivityUtil.activityJumpAndFinish(AccountLogin.this, PhoneRegister.class);
                }
            }
        });

        //手机登录
        mobilePhoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!GeneralUtils.isFastClick()) {
                    StartActivityUtil.activityJumpAndFinish(AccountLogin.this, SMSRegister.class);
                }
            }
        });

    }

    /**
     * Called when a saved account is deleted from the dropdown. The entry is removed from the
     * in-memory cache, from SharedPreferences and from the popup's list, in that order.
     */
    private RemoveUserinfoListner removeUserListener = new RemoveUserinfoListner() {
        @Override
        public void removeuserinfosuccess(int position, List<SelectPhone> userinfolist) {
            // A null or empty list only shows the cache-empty toast. Nothing is removed and the
            // fields stay as they are.
            if (userinfolist != null && userinfolist.size() > 0) {
                //从本地缓存中进行移除用户信息
                UserUtils.getInstance().removeLocalUser(userinfolist.get(position));
                //从SharedPreferences中进行移除用户信息
                UserUtils.getInstance().removeAppUser(AccountLogin.this, userinfolist.get(position));
                //从缓存集合中进行移除用户信息
                userinfolist.remove(position);
                accountListImage.setImageResource(ResourceUtil.getDrawableId(context, "lelangf_account_list"));
                dropdownShown = false;
                // The fields are refilled from the "selectphone" entries re-read from
                // SharedPreferences, not from the in-memory list. The first remaining account is
                // used, or both fields are blanked when none remain.
                List<SelectPhone> phoneNumList = SharedPreferencesUtils.getSelectBean(AccountLogin.this, "selectphone");
                if (phoneNumList != null && phoneNumList.size() > 0) {
                    SelectPhone selectPhone = phoneNumList.get(0);
                    String accountStr = selectPhone.getName();
                    String passwordStr = selectPhone.getPassword();
                    accountEdit.setText(accountStr);
                    passwordEdit.setText(passwordStr);
                } else {
                    //当集合中无数据，输入框恢复原始状态
                    accountEdit.setText(null);
                    passwordEdit.setText(null);
                }
            } else {
                ToastUtil.showInfo(context, LanguageUtil.showString(context, "lelangf_cache_null_remind"));
            }

        }
    };

    //下拉框隐藏恢复默认状态
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            dropdownShown = false;
            Log.e("AccountLogin", "onDismiss: 点击空白部分");
            accountListImage.setImageResource(ResourceUtil.getDrawableId(context, "lelangf_account_list"));
        }
    };
    //下拉框item选项编辑框赋值
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        // Closes the popup, which also runs the dismiss listener, then fills both fields from the
        // chosen account.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            phonePopup.dismiss();
            dropdownShown = false;
            // The position is looked up in phoneList, the list loaded in onCreate.
            SelectPhone selectPhone = phoneList.get(position);
            String account = selectPhone.getName();
            String password = selectPhone.getPassword();
            accountEdit.setText(account);
            passwordEdit.setText(password);
            accountListImage.setImageResource(ResourceUtil.getDrawableId(context, "lelangf_account_list"));
        }
    };

    /**
     * Set on each login tap from the two fields. They stay null until the first tap.
     */
    String accountName;
    String password;
    /**
     * The register, mobile-phone and forgot-password layouts are assigned in onCreate and serve
     * only as click targets.
     */
    private RelativeLayout registerLayout;
    private RelativeLayout mobilePhoneLayout;
    private LinearLayout forgetPasswordLayout;


    @Override
    protected void onPause() {
        super.onPause();
        LeLanLog.d("ActivityLife AccountLogin onPause activityActive=" + activityCount);
        // activityActive and activityCount come from BaseActivity. The page stays alive on pause
        // only if activityActive is true or activityCount is exactly 1. Otherwise it finishes
        // itself.
        if (activityActive || activityCount == 1) {
            // 正常情况
        } else {
            LeLanLog.d("ActivityLife AccountLogin onPause activityActive=" + activityActive);
            finish();
        }
    }

    @Override
    public void gettouchlistenersuccess(Boolean flag) {
        accountClearImage.setVisibility(View.GONE);
        accountEdit.clearFocus();
        passwordClearImage.setVisibility(View.GONE);
        passwordEdit.clearFocus();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(ResourceUtil.getAnimId(context, "lelangf_fade_in"), ResourceUtil.getAnimId(context, "lelangf_fade_out"));
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        LeLanLog.e("登录页面onDestroy:   >>>>   登录页面销毁方法被调用");
        super.onDestroy();
    }
}
