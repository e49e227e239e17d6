/*
 * Shows the failed real-name verification screen: it inflates its layout, sets the orientation
 * from the shared config and shows how many verification attempts remain, taken from the launching
 * intent. Tapping the service text opens a contact dialog on top of this screen, and tapping the
 * back area finishes the activity.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.dialog.ContactServiceDialog;
import com.taldalia.game.utils.ResourceUtil;

public class RealNameFailureActivity extends BaseActivity {

    /**
     * Set to the activity itself, so the inflater, every ResourceUtil lookup and the contact
     * dialog all use this activity as their context.
     */
    Context hostContext = this;

    private TextView remainTimeView;
    private TextView connectServiceView;
    private RelativeLayout goBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) hostContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(ResourceUtil.getLayoutId(hostContext, "lelangf_real_name_failure"), null);
        /** 非 Android 8.0 系统时按配置固定横竖屏 **/
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            // 1002 requests landscape and 1001 portrait; any other config value leaves the
            // requested orientation unchanged.
            if (LeLanConfig.screen_orientation == 1002) {
                Log.e("RealNameFailureActivity", "onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == 1001) {
                Log.e("RealNameFailureActivity", "onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        setContentView(view);

        Intent intent = getIntent();
        // A missing extra falls back to 0, so the screen then reports zero remaining attempts.
        int remainTime = intent.getIntExtra("remain_time", 0);

        goBackLayout = (RelativeLayout) findViewById(ResourceUtil.getId(hostContext, "goback"));
        remainTimeView = (TextView) findViewById(ResourceUtil.getId(hostContext, "show_remain_time"));
        String content = "（还剩余" + remainTime + "次认证机会）";
        SpannableString ss = new SpannableString(content);
        // Index 4 is the first character after the opening bracket and the three-character prefix,
        // so the span covers exactly one character; for remain_time 3 that is the "3".
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6363")), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        remainTimeView.setText(ss);

        connectServiceView = (TextView) findViewById(ResourceUtil.getId(hostContext, "connect_service"));
        connectServiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactServiceDialog contactServiceDialog = new ContactServiceDialog(hostContext);
                contactServiceDialog.show();
            }
        });

        goBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
