/*
 * Shows a guest-mode notice with a single confirm button and ignores the back key, so confirming
 * is the only way to leave it. The text and the button handler are set up in every onResume from
 * the current intent, and onNewIntent stores a newer intent so a relaunch shows its message. On
 * confirm it reads the minor-restriction time window and the login timestamp from the SDK
 * singleton and, when the window applies, opens the entry-blocked screen before finishing.
 */
package com.taldalia.game.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.utils.DateUtil;
import com.taldalia.game.utils.StartActivityUtil;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.utils.TimeUtils;
import com.taldalia.game.utils.log.LeLanLog;

/**
 * 实名提示页面
 */
public class RealNameHint extends BaseActivity {

    @Override
    public void gettouchlistenersuccess(Boolean states) {//此处是空方法！！！
    }

    private Context hostContext = this;

    private Button goToRealNameButton;
    private TextView exerciseShowView;
    private Button enterGameButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife RealNameHint onCreate");
        LayoutInflater inflater = (LayoutInflater) hostContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only the layout is set here; the views are looked up and filled in onResume so they
        // always reflect the latest intent.
        View view = inflater.inflate(ResourceUtil.getLayoutId(hostContext, "lelangf_activity_real_name_hint"), null);
        /** 非 Android 8.0 系统时按配置固定横竖屏 **/
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            if (LeLanConfig.screen_orientation == 1002) {
                Log.e("RealNameHint", "onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == 1001) {
                Log.e("RealNameHint", "onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        setContentView(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        // A "content" extra replaces the text; without it the default guest message is built from
        // the "duration" extra in minutes, which defaults to 0.
        String showcontent = intent.getStringExtra("content");
        if (showcontent == null) {
            showcontent = "您当前为游客模式，剩余游戏时长" + intent.getIntExtra("duration", 0) + "分钟，请尽快完成实名认证";
        }
        exerciseShowView = (TextView) findViewById(ResourceUtil.getId(hostContext, "exercise_show"));
        exerciseShowView.setText(showcontent);

        goToRealNameButton = (Button) findViewById(ResourceUtil.getId(hostContext, "go_to_real_name"));
        // The real-name button from the layout is hidden on every resume, leaving the relabelled
        // enter button as the only control.
        goToRealNameButton.setVisibility(View.GONE);
        enterGameButton = (Button) findViewById(ResourceUtil.getId(hostContext, "enter_game"));
        enterGameButton.setText("确定");
        // setOnClickListener replaces any earlier listener, so repeated resumes do not stack
        // handlers.
        enterGameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Both bounds of the window are parsed from the init info as "yyyy-MM-dd
                    // HH:mm:ss"; only their hour and minute are passed on below.
                    long startTime = DateUtil.getStringToDate(LeLanSDK.getInstance().getLeLanInitInfo().getLelanNonage_time_st(), "yyyy-MM-dd HH:mm:ss");
                    long endTime = DateUtil.getStringToDate(LeLanSDK.getInstance().getLeLanInitInfo().getLelanNonage_time_end(), "yyyy-MM-dd HH:mm:ss");
                    long loginTime;
                    if (TextUtils.isEmpty(LeLanSDK.getInstance().getLoginData().getData().getTs())) {
                        loginTime = 0;
                    } else {
                        // ts is read as seconds and scaled to milliseconds, so ts "120" gives
                        // 120000; an empty ts gives 0.
                        loginTime = Long.valueOf(LeLanSDK.getInstance().getLoginData().getData().getTs()) * 1000;
                    }
                    // The check runs only when the adult flag is "display" and both bounds parsed
                    // to positive values; loginTime is handed to TimeUtils together with the
                    // window.
                    if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLelanAdult())) {
                        if (startTime > 0 && endTime > 0) {
                            if (TimeUtils.isCurrentInTimeScope(TimeUtils.getTime(startTime).hour, TimeUtils.getTime(startTime).minute, TimeUtils.getTime(endTime).hour, TimeUtils.getTime(endTime).minute, loginTime)) {
                                // The blocked screen is started without finishing this one here,
                                // because finish() below runs right after in every case.
                                StartActivityUtil.activityJumpNotFinish(RealNameHint.this, NoGrowUpCanNotEnter.class);
                            }
                        }
                    }

                } catch (Exception e) {
                }
                // Reached even when the check throws, since the catch block swallows the
                // exception, so the notice always closes on confirm.
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        //屏蔽返回键，使实名提示页不能被取消掉！！！
    }

    /**
     * Storing the new intent lets the following onResume read its extras instead of the ones this
     * activity was created with.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
