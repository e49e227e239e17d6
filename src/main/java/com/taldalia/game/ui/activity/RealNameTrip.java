/*
 * Prompts the user to register real-name information in one of two modes chosen by the "is_pay"
 * extra. Without the flag, the text reports the visitor play-time limit from the SDK init info and
 * only the second confirm button is shown. With it, a payment notice appears with cancel and the
 * first confirm button. Either confirm button opens RealNameActivity on top while this screen
 * stays underneath, and because the back key is ignored, cancel, which only pay mode shows, is the
 * only call to finish here.
 */
package com.taldalia.game.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.bean.LoginData;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.utils.log.LeLanLog;

/**
 * 实名提示页面
 */
public class RealNameTrip extends BaseActivity {

    @Override
    public void gettouchlistenersuccess(Boolean states) {//此处是空方法！！！
    }

    private Context hostContext = this;
    private TextView exerciseShowView;
    private boolean isPay=false;
    private Button cancelButton;
    private Button confirmButton;
    private Button confirmTwoButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife RealNameTrip onCreate");
        LayoutInflater inflater = (LayoutInflater) hostContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(ResourceUtil.getLayoutId(hostContext, "lelangf_activity_visitor_bingding"), null);
        /** 非 Android 8.0 系统时按配置固定横竖屏 **/
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            if (LeLanConfig.screen_orientation == 1002) {
                Log.e("AccountRegister", "onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == 1001) {
                Log.e("AccountRegister", "onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        setContentView(view);
        Intent intent=getIntent();
        // Defaults to false, so a launch without the extra takes the visitor-duration branch.
        isPay=intent.getBooleanExtra("is_pay",false);

        exerciseShowView = (TextView) findViewById(ResourceUtil.getId(hostContext, "exercise_show"));

        cancelButton = (Button) findViewById(ResourceUtil.getId(hostContext, "real_name_trip_cancel"));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code 0 equals Activity.RESULT_CANCELED, so a caller that used
                // startActivityForResult sees a cancellation.
                setResult(0);
                finish();
            }
        });
        confirmButton = (Button) findViewById(ResourceUtil.getId(hostContext, "real_name_trip_confirm"));
        confirmTwoButton = (Button) findViewById(ResourceUtil.getId(hostContext, "real_name_trip_confirm_two"));
        if(!isPay){
            // This value has to be non-null, because its length is read to size the highlight span
            // below.
            String lelanVisitorDuration = LeLanSDK.getInstance().getLeLanInitInfo().getLelanVisitorDuration();
            String content="您的游戏体验时长已达"+lelanVisitorDuration+"分钟，登记实名信息后可深度体验。";
            SpannableString ss = new SpannableString(content);
            // The text before the duration is ten characters long, so the span runs from the
            // duration through the two-character minutes unit; for a duration "30" it covers
            // indices 10 to 14, the number plus the unit.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#f27048")), 10, lelanVisitorDuration.length()+12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            exerciseShowView.setText(ss);

            // With cancel hidden and back ignored, visitor mode gives the user no way to dismiss
            // this prompt from here.
            cancelButton.setVisibility(View.GONE);
            confirmButton.setVisibility(View.GONE);
            confirmTwoButton.setVisibility(View.VISIBLE);
        }else{
            exerciseShowView.setText("根据国家规定，未实名认证的账号不得进行充值，请及时登记实名信息。");
            cancelButton.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.VISIBLE);
            confirmTwoButton.setVisibility(View.GONE);
        }

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginData loginData = LeLanSDK.getInstance().getLoginData();
                // Nothing happens unless both the login data and its inner data exist.
                if (loginData != null) {
                    if (loginData.getData() != null) {
                        Intent intent = new Intent(RealNameTrip.this, RealNameActivity.class);
                        intent.putExtra("openmode", "login");
                        intent.putExtra("isGameRealName", true);
                        intent.putExtra("is_hint", true);
                        // Started with startActivity, not for a result, and this activity is not
                        // finished, so it stays on the stack beneath the real-name screen.
                        RealNameTrip.this.startActivity(intent);
                    }
                }
            }
        });

        confirmTwoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginData loginData = LeLanSDK.getInstance().getLoginData();
                if (loginData != null) {
                    // Same guard and same intent extras as the first confirm button; the two
                    // buttons differ only in which mode shows them.
                    if (loginData.getData() != null) {
                        Intent intent = new Intent(RealNameTrip.this, RealNameActivity.class);
                        intent.putExtra("openmode", "login");
                        intent.putExtra("isGameRealName", true);
                        intent.putExtra("is_hint", true);
                        RealNameTrip.this.startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        //屏蔽返回键，使实名提示页不能被取消掉！！！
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
