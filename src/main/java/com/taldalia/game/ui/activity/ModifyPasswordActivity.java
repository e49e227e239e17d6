/*
 * Lets a user change their password by entering an account (phone number), the current password
 * and a new one, checks them locally and sends the change request; on success it logs in with the
 * password the server returns. onCreate inflates the layout, applies the configured orientation
 * and wires the listeners. Focus and text listeners keep at most one clear icon visible, the one
 * beside the field being edited, and the eye icons switch masking on and off. The confirm click
 * stores the inputs in fields and sends the request. Its result arrives in resetListener, which
 * reads the stored accountName, so the confirm click must set it first.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.api.AccountRequests;
import com.taldalia.game.bean.ResetPwdInfo;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.customview.KeyboardLayout;
import com.taldalia.game.dialog.ContactServiceDialog;
import com.taldalia.game.listener.ResetPwdListener;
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
 * 用户通过原密码修改自己的密码
 */
public class ModifyPasswordActivity extends BaseActivity {

    /**
     * The activity itself, used as the Context for resource lookups by name, toasts, the contact
     * dialog and the follow-up login.
     */
    Context context = this;
    private RelativeLayout backLayout;
    private KeyboardLayout keyboardLayout;
    private String cardAuthName;
    private Boolean initResult;
    private TextView forgetPasswordView;
    private TextView callServiceText;
    private Button confirmButton;
    ImageView phoneClearIcon;
    EditText phoneInput;
    EditText oldPasswordInput;
    EditText newPasswordInput;
    /**
     * Filled only by the confirm click; accountName is read again later by resetListener to log in
     * after the change.
     */
    String accountName;
    String oldPassword;
    String newPassword;
    ImageView newPasswordClearIcon;
    ImageView newPasswordEyeIcon;
    ImageView oldPasswordClearIcon;
    ImageView oldPasswordEyeIcon;
    /**
     * Only the matching eye listener changes these flags, and it updates the icon and the
     * transformation method together so the three stay in sync.
     */
    Boolean newPasswordVisible = false;   // 是否以明文显示密码，默认隐藏
    Boolean oldPasswordVisible = false;   // 是否以明文显示密码，默认隐藏

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife ForgetActivity onCreate");

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Layouts, ids and drawables are all looked up by string name through ResourceUtil, not by
        // generated resource constants.
        View view = inflater.inflate(ResourceUtil.getLayoutId(context, "lelangf_activity_modify_pwd"), null);

        // Orientation is forced only when the device API level is not exactly Android 8.0 (API
        // 26). A value of 1002 forces landscape and 1001 forces portrait. Any other value, or API
        // 26, leaves the orientation unchanged.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            if (LeLanConfig.screen_orientation == 1002) {
                Log.e("ModifyPasswordActivity", "onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == 1001) {
                Log.e("ModifyPasswordActivity", "onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        // Must run before the findViewById calls below; before the content view is set those
        // lookups would find nothing.
        setContentView(view);

        forgetPasswordView = findViewById(ResourceUtil.getId(context, "lookfor_pwd"));
        callServiceText = findViewById(ResourceUtil.getId(context, "call_service"));
        phoneClearIcon = findViewById(ResourceUtil.getId(context, "delete_image")); // 清空按钮
        phoneInput = findViewById(ResourceUtil.getId(context, "phone_ed"));       // 手机号输入框
        oldPasswordInput = findViewById(ResourceUtil.getId(context, "oldpsw_ed"));    // 老密码
        newPasswordInput = findViewById(ResourceUtil.getId(context, "newpsw_ed"));    // 新密码
        confirmButton = findViewById(ResourceUtil.getId(context, "account_password_findbtn"));
        backLayout = findViewById(ResourceUtil.getId(context, "smsphone_goback"));
        newPasswordClearIcon = findViewById(ResourceUtil.getId(context, "pswdelete_image"));        // 输入密码框后面的小 "叉叉"
        oldPasswordClearIcon = findViewById(ResourceUtil.getId(context, "oldpswdelete_image")); // 输入密码框后面的小 "叉叉"
        newPasswordEyeIcon = findViewById(ResourceUtil.getId(context, "pswlook_image"));            // 眼睛
        oldPasswordEyeIcon = findViewById(ResourceUtil.getId(context, "old_pswlook_image"));        // 眼睛

        keyboardLayout = findViewById(ResourceUtil.getId(context, "smsphone_rl"));
        // This listener only logs keyboard visibility and height; the layout is not adjusted here.
        keyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardListener() {
            @Override
            public void onKeyboardVisibilityChanged(boolean isActive, int keyboardHeight) {
                Log.e("onKeyboardStateChanged", "isActive:" + isActive + " keyboardHeight:" + keyboardHeight);
            }
        });


        // When init succeeded, cardAuthName comes from the SDK init info; otherwise it gets a
        // fixed placeholder string.
        initResult = LeLanSDK.getInstance().getLeLanInitInfo().isResult();
        if (initResult) {
            //实名认证的名字
            cardAuthName = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanCardauthname();
        } else {
            //实名认证的名字
            cardAuthName = "hidden";

        }

        forgetPasswordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The forgot-password link opens ForgetActivity and closes this screen through the
                // helper.
                StartActivityUtil.activityJumpAndFinish(ModifyPasswordActivity.this, ForgetActivity.class);
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back returns to the account login screen, and finish() is also called directly.
                StartActivityUtil.activityJumpAndFinish(ModifyPasswordActivity.this, AccountLogin.class);
                finish();
            }
        });

        // 手机号输入框 焦点改变
        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus changes anything: this field's clear icon shows and the other
                // two fields lose focus. Losing focus does nothing, so the icon stays until
                // another field takes focus or blank space is touched.
                if (hasFocus) {
                    phoneClearIcon.setVisibility(View.VISIBLE);
                    newPasswordClearIcon.setVisibility(View.GONE);
                    oldPasswordClearIcon.setVisibility(View.GONE);
                    newPasswordInput.clearFocus();
                    oldPasswordInput.clearFocus();
                }
            }
        });
        // 手机号输入框  内容改变事件
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String editable = s.toString();
                // Repeats the focus-gain state while typing. After a clear-icon tap the field
                // keeps focus, so the focus listener does not fire again. The first typed
                // character (length 1 > 0) is what brings the icon back.
                if (phoneInput.hasFocus() && editable.length() > 0) {
                    phoneClearIcon.setVisibility(View.VISIBLE);
                    newPasswordClearIcon.setVisibility(View.GONE);
                    oldPasswordClearIcon.setVisibility(View.GONE);
                    newPasswordInput.clearFocus();
                    oldPasswordInput.clearFocus();
                }
            }
        });

        // 新密码输入框   焦点改变
        newPasswordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    newPasswordClearIcon.setVisibility(View.VISIBLE);
                    phoneClearIcon.setVisibility(View.GONE);
                    oldPasswordClearIcon.setVisibility(View.GONE);
                    phoneInput.clearFocus();
                    oldPasswordInput.clearFocus();
                }
            }
        });
        // 新密码输入框  内容改变事件
        newPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 去掉输入中的空格
                if (s.toString().contains(" ")) {
                    // Splitting on single spaces and joining the pieces removes every space, e.g.
                    // "ab c d" -> ["ab","c","d"] -> "abcd". setText fires this watcher again, but
                    // the new text has no spaces, so it stops after one nested call.
                    String[] str = s.toString().split(" ");
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < str.length; i++) {
                        stringBuffer.append(str[i]);
                    }
                    newPasswordInput.setText(stringBuffer.toString());
                    // start is the index where the edit began. The text before it was already
                    // stripped of spaces, so the cleaned text is at least that long. Example:
                    // typing a space after "abc" gives start 3, the text goes back to "abc", and
                    // the cursor is set to 3.
                    newPasswordInput.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String editable = s.toString();
                // 只有焦点在新密码输入框，且内容长度大于0才进行显示清除按钮
                if (newPasswordInput.hasFocus() && editable.length() > 0) {
                    newPasswordClearIcon.setVisibility(View.VISIBLE);
                    phoneClearIcon.setVisibility(View.GONE);
                    oldPasswordClearIcon.setVisibility(View.GONE);
                    phoneInput.clearFocus();
                    oldPasswordInput.clearFocus();
                }
            }
        });

        // 原始密码输入框    焦点改变
        oldPasswordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    phoneClearIcon.setVisibility(View.GONE);
                    oldPasswordClearIcon.setVisibility(View.VISIBLE);
                    newPasswordClearIcon.setVisibility(View.GONE);
                    phoneInput.clearFocus();
                    newPasswordInput.clearFocus();
                }
            }
        });
        // 原始密码输入框   内容改变事件
        oldPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 去掉输入中的空格
                if (s.toString().contains(" ")) {
                    // Same space stripping as the new-password field, applied to the current
                    // password.
                    String[] str = s.toString().split(" ");
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < str.length; i++) {
                        stringBuffer.append(str[i]);
                    }
                    oldPasswordInput.setText(stringBuffer.toString());
                    oldPasswordInput.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String editable = s.toString();
                // 只有焦点在原始密码输入框，且内容长度大于0才进行显示清除按钮
                if (oldPasswordInput.hasFocus() && editable.length() > 0) {
                    phoneClearIcon.setVisibility(View.GONE);
                    oldPasswordClearIcon.setVisibility(View.VISIBLE);
                    newPasswordClearIcon.setVisibility(View.GONE);
                    phoneInput.clearFocus();
                    newPasswordInput.clearFocus();
                }
            }
        });

        // 手机号后面的清空按钮
        phoneClearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the field, keeps focus on it and hides its icon. The icon shows again
                // only when text is typed.
                phoneInput.setText("");
                phoneInput.requestFocus();
                phoneClearIcon.setVisibility(View.GONE);
            }
        });

        // 新密码后面的清空按钮
        newPasswordClearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newPasswordInput.setText("");
                newPasswordInput.requestFocus();
                newPasswordClearIcon.setVisibility(View.GONE);
            }
        });

        // 原始密码后面的清空按钮
        oldPasswordClearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oldPasswordInput.setText("");
                oldPasswordInput.requestFocus();
                oldPasswordClearIcon.setVisibility(View.GONE);
            }
        });

        // 新密码后面的小眼睛
        newPasswordEyeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PasswordTransformationMethod masks the characters and
                // HideReturnsTransformationMethod shows them as plain text. Changing the method
                // can move the cursor, so it is put back at the end each time.
                if (newPasswordVisible) { // 当前显示密码
                    newPasswordVisible = false; // 记录为隐藏密码
                    newPasswordEyeIcon.setImageResource(ResourceUtil.getDrawableId(context, "lelangf_account_list_eye"));
                    newPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    newPasswordInput.setSelection(newPasswordInput.getText().toString().length()); // 将光标移动到密码文字最后
                } else {
                    newPasswordVisible = true; // 记录为显示密码
                    newPasswordEyeIcon.setImageResource(ResourceUtil.getDrawableId(context, "lelangf_show"));
                    newPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    newPasswordInput.setSelection(newPasswordInput.getText().toString().length()); // 将光标移动到密码文字最后
                }
            }
        });

        // 原始密码后面的小眼睛
        oldPasswordEyeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same masking toggle as the new-password eye, using the old-password flag and
                // field.
                if (oldPasswordVisible) { // 当前显示密码
                    oldPasswordVisible = false; // 记录为隐藏密码
                    oldPasswordEyeIcon.setImageResource(ResourceUtil.getDrawableId(context, "lelangf_account_list_eye"));
                    oldPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    oldPasswordInput.setSelection(oldPasswordInput.getText().toString().length()); // 将光标移动到密码文字最后
                } else {
                    oldPasswordVisible = true; // 记录为显示密码
                    oldPasswordEyeIcon.setImageResource(ResourceUtil.getDrawableId(context, "lelangf_show"));
                    oldPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    oldPasswordInput.setSelection(oldPasswordInput.getText().toString().length()); // 将光标移动到密码文字最后
                }
            }
        });

        // 联系客服
        callServiceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds and shows a new ContactServiceDialog.
                ContactServiceDialog dialog = new ContactServiceDialog(context);
                dialog.show();
            }
        });

        // 点击确定
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored in fields rather than locals because the reset callback reads accountName
                // later to log in.
                accountName = phoneInput.getText().toString(); // 填写的是手机号码
                oldPassword = oldPasswordInput.getText().toString();
                newPassword = newPasswordInput.getText().toString();

                // Rejects the submit if any of the three fields is empty. Both passwords must be 6
                // to 20 characters inclusive: 5 characters fails, 6 passes, 20 passes, 21 fails.
                // The account name has no length check.
                if (!TextUtils.isEmpty(accountName) && !TextUtils.isEmpty(oldPassword) && !TextUtils.isEmpty(newPassword)) {
                    if (oldPassword.length() >= 6 && oldPassword.length() <= 20 && newPassword.length() >= 6 && newPassword.length() <= 20) {
                        Map<String, String> mapInfo = new HashMap<>();
                        // With no confirm field on this screen, the new password is sent both as
                        // password and as password_confirm.
                        mapInfo.put("name", accountName);
                        mapInfo.put("old_password", oldPassword);
                        mapInfo.put("password", newPassword);
                        mapInfo.put("password_confirm", newPassword);
                        // The outcome is delivered to resetListener, not returned here.
                        AccountRequests.resetPasswordByCode(mapInfo, resetListener);
                    } else {
                        ToastUtil.showInfo(context, LanguageUtil.showString(context, "lelangf_password_length_remind")); // 密码长度在6-20位之间
                    }
                } else {
                    ToastUtil.showInfo(context, LanguageUtil.showString(context, "lelangf_info_null_remind")); // 信息不能为空
                }
            }
        });
    }

    // 监听重置密码，得到返回结果
    ResetPwdListener resetListener = new ResetPwdListener() {
        // Code 0 means success. The login uses the password from the response data, not the typed
        // newPassword, together with the stored accountName.
        @Override
        public void getresetpswsucceess(ResetPwdInfo resetPwd) {
            int code = resetPwd.getCode();
            String msg = resetPwd.getMessage();
            Log.e("ModifyPasswordActivity", "getresetpswsucceess: msg   >>   " + String.valueOf(msg));
            if (code == 0) {
                String password = resetPwd.getData().getPassword();
                // 重设密码后自动登录
                Map<String, String> map = new HashMap<>();
                map.put("name", accountName);
                map.put("password", password);
                // Each channel id is used as configured unless it is 0, in which case it is read
                // through the Util JSON helper. For example, ad_channel_id 0 uses the JSON value,
                // while 5 is sent as "5". Prepending "" turns the number into a string for the
                // map.
                map.put("ad_channel_id", "" + (LeLanConfig.ad_channel_id == 0 ? Util.getADChannelIDFromJSON(ModifyPasswordActivity.this) : LeLanConfig.ad_channel_id));
                map.put("channel_id", "" + (LeLanConfig.channel_id == 0 ? Util.getChannelIdFromJSON(ModifyPasswordActivity.this) : LeLanConfig.channel_id));
                // The login result is handled by the listener built by LoginUtils for this
                // activity.
                AccountRequests.login(context, map, 0, LoginUtils.getInstance().loginToListen(ModifyPasswordActivity.this, null, null, false));
            } else { // 修改错误则提示用户
                // Any nonzero code shows the server's message as a toast and leaves the inputs as
                // they are.
                ToastUtil.showInfo(context, msg);
            }
        }

        @Override
        public void getreserpswerror() {

        }
    };

    /**
     * 点击空白区域时清除输入框焦点并隐藏清空按钮
     */
    @Override
    public void gettouchlistenersuccess(Boolean touch) {
        // The touch argument is not read, so every call clears focus from all three fields and
        // hides all three clear icons.
        newPasswordInput.clearFocus();
        phoneInput.clearFocus();
        oldPasswordInput.clearFocus();
        newPasswordClearIcon.setVisibility(View.GONE);
        oldPasswordClearIcon.setVisibility(View.GONE);
        phoneClearIcon.setVisibility(View.GONE);
    }
}
