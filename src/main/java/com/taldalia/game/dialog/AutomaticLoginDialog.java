/*
 * Shows a non-cancelable auto-login prompt for the first saved account, counts down on a
 * background thread, and then either logs in with the saved token or does nothing more if the user
 * chose to switch accounts. onCreate takes the account from the SharedPreferences list and falls
 * back to a list read from a file on external storage, then stores the token in
 * LeLanConfig.login_token. The countdown thread updates the button label through runOnUiThread
 * and, once the remaining time goes negative, sends message 1 to countdownHandler. The handler
 * dismisses the dialog and sends the login request only while LeLanConfig.AUTO_FLAG is still true,
 * and the switch-account click clears that flag.
 */
package com.taldalia.game.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.api.AccountRequests;
import com.taldalia.game.bean.SelectPhone;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.ui.activity.AccountLogin;
import com.taldalia.game.utils.AKeyLoginUtils;
import com.taldalia.game.utils.GeneralUtils;
import com.taldalia.game.utils.LoginUtils;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.utils.SharedPreferencesUtils;
import com.taldalia.game.utils.StartActivityUtil;
import com.taldalia.game.utils.Util;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AutomaticLoginDialog extends Dialog {

    /**
     * 记录activity
     */
    Activity activity;

    /**
     * 标志是否正在倒计时
     */
    private boolean running = true;

    /**
     * 标志倒计时的时间
     */
    private int remainingMillis = 3000;

    /**
     * 切换账号按钮
     */
    private Button switchAccountButton;

    /**
     * 切换账号提示
     */
    private ImageView switchAccountImage;

    /**
     * 用户名文本框
     */
    private TextView usernameText;

    /**
     * 获取初始化请求的返回码
     */
    private Boolean initResult;

    /**
     * 用于自动登录的账号名
     */
    private String username;

    /**
     * 用于自动登录的token
     */
    private String token;

    /**
     * 绑定的手机号
     */
    private String bindPhone;

    /**
     * 实名认证名字
     */
    private String cardAuthName;

    /**
     * 从SharedPreference读取信息
     */
    private List<SelectPhone> savedPhones;

    /**
     * 从sd卡获取的账号集合
     */
    private List<SelectPhone> sdCardPhones;

    /**
     * The activity serves as the dialog's context and is also used for resource lookups, the
     * isFinishing checks and the runOnUiThread calls made by the countdown.
     */
    public AutomaticLoginDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transparent background lets the inflated layout supply the visible frame, and
        // FEATURE_NO_TITLE has to be requested before setContentView because window features
        // cannot be added once content is set.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = ((LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE))
                .inflate(ResourceUtil.getLayoutId(activity, "lelangf_activity_auto_login"), null);
        setContentView(view);
        // Neither the back key nor an outside touch can close the dialog, so it ends only through
        // the countdown handler or the switch-account button.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        switchAccountButton = findViewById(ResourceUtil.getId(activity, "switch_account_btn"));
        switchAccountImage = findViewById(ResourceUtil.getId(activity, "switch_account_image"));
        usernameText = findViewById(ResourceUtil.getId(activity, "automatic_login_username"));

        // 获取用户名和token
        initResult = LeLanSDK.getInstance().getLeLanInitInfo().isResult();
        // Saved accounts win: the first SharedPreferences entry is used, and the external-storage
        // list is read whenever the file exists but is used only when the saved list is null or
        // empty. If both lists are empty, token and username stay null.
        savedPhones = SharedPreferencesUtils.getSelectBean(activity, "selectphone");
        File sdCardInfoFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/john.data");
        if (sdCardInfoFile.exists()) {
            sdCardPhones = SharedPreferencesUtils.readbysd(sdCardInfoFile);
        }
        if (savedPhones != null && savedPhones.size() > 0) {
            SelectPhone selectPhone = savedPhones.get(0);
            token = selectPhone.getToken();
            username = selectPhone.getName();
        } else if (sdCardPhones != null && sdCardPhones.size() > 0) {
            SelectPhone selectPhone = sdCardPhones.get(0);
            token = selectPhone.getToken();
            username = selectPhone.getName();
        }
        // The token is written to the shared static field even when it is null.
        LeLanConfig.login_token = token;
        // initResult is a Boolean that is unboxed here, so it must be non-null. When init failed,
        // the bind phone and real-name values are cleared instead of being read.
        if (initResult) {
            bindPhone = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanBindPhone();
            cardAuthName = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanCardauthname();
        } else {
            bindPhone = null;
            cardAuthName = null;
        }

        // With no saved account, the label shows a fixed placeholder name rather than an empty
        // string.
        if (!TextUtils.isEmpty(username)) {
            usernameText.setText(username);
        } else {
            usernameText.setText("yk0000000000");
        }

        Animation animation = AnimationUtils.loadAnimation(activity, ResourceUtil.getAnimId(activity, "lelangf_tip"));
        animation.setInterpolator(new LinearInterpolator()); //线性
        if (animation != null) {
            switchAccountImage.startAnimation(animation);
        }

        // 开启一个线程倒计时
        new Thread(countdownTask).start();

        switchAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AUTO_FLAG is cleared first so that the countdown handler, which still fires when
                // the thread finishes, skips the automatic login.
                LeLanConfig.AUTO_FLAG = false;
                if (activity != null && !activity.isFinishing()) {
                    dismiss();
                }
                // isFastClick filters repeated taps. The init info's first-page value then chooses
                // between the one-key pre-login and opening AccountLogin through
                // activityJumpNotFinish.
                if (!GeneralUtils.isFastClick()) {
                    if (LeLanSDK.getInstance().getLeLanInitInfo() != null && "one_key_login".equals
                            (LeLanSDK.getInstance().getLeLanInitInfo().getLeLanFirstPage())) {
                        AKeyLoginUtils.getInstance().requestPreLogin();
                    } else {
                        StartActivityUtil.activityJumpNotFinish(activity, AccountLogin.class);
                    }
                }
            }
        });
    }

    /**
     * 开启线程进行倒计时
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            try {
                // Each pass sleeps one second, posts a label update and subtracts 1000. Starting
                // from 3000, the value goes 2000, 1000, 0, -1000, so the fourth pass stops the
                // loop and sends message 1 about four seconds after start.
                running = true;
                while (running) {
                    Thread.sleep(1000);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The posted runnable reads remainingMillis when it runs rather than
                            // when it was posted, and it skips the update once the value is
                            // negative. The label shows whole seconds, for example 2000 / 1000 =
                            // 2.
                            if (remainingMillis >= 0) {
                                switchAccountButton.setText(getContext().getResources().getString(ResourceUtil
                                        .getStringId(getContext(), "lelangf_switch_account")) + "(" + remainingMillis /
                                        1000 + ")");
                            }
                        }
                    });
                    remainingMillis -= 1000;
                    if (remainingMillis < 0) {
                        running = false;
                        // countdownHandler was built with the dialog's construction thread's
                        // looper, so this message carries the login step back onto that thread.
                        Message message = new Message();
                        message.what = 1;
                        countdownHandler.sendMessage(message);
                    }
                }
            } catch (Exception e) {
                // An interruption or any other exception ends the loop without sending message 1,
                // and then no automatic login is attempted.
                e.printStackTrace();
            }
        }
    };

    /**
     * 倒计时接收返回消息的handler
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // The only message handled is what == 1, which the countdown thread sends once.
            if (message.what == 1) {
                Log.e("AutomaticLoginDialog", "handleMessage: 倒计时完毕");
                if (activity != null && !activity.isFinishing()) {
                    dismiss();
                }
                // The switch-account click clears AUTO_FLAG. While it is still set, the saved
                // token is sent as a login request.
                if (LeLanConfig.AUTO_FLAG) {
                    // 开始自动登录
                    Map<String, String> params = new HashMap<>();
                    params.put("token", token);
                    // A configured channel id of 0 counts as unset, and the value Util reads from
                    // JSON is used instead. For example, 0 falls back to the JSON value, while 5
                    // is sent as "5".
                    params.put("ad_channel_id", LeLanConfig.ad_channel_id == 0 ? (Util.getADChannelIDFromJSON(activity) +
                            "") : (LeLanConfig.ad_channel_id + ""));
                    params.put("channel_id", LeLanConfig.channel_id == 0 ? Util.getChannelIdFromJSON(activity) + "" :
                            (LeLanConfig.channel_id + ""));
                    // The login response goes to the listener built by LoginUtils, which receives
                    // the SDK context and this dialog.
                    AccountRequests.login(activity, params, 3, LoginUtils.getInstance().loginToListen(LeLanSDK
                            .getInstance().getContext(), null, AutomaticLoginDialog.this, false));
                } else {
                    // 切换账号
                    Log.e("AutomaticLoginDialog", "handleMessage: 切换账号");
                }
            }
        }
    };
}
