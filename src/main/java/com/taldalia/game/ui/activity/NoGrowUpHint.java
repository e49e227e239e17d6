/*
 * Tells a minor player that today's total play time has passed the limit and that play is blocked
 * for the rest of the day, with one confirm button that calls ActivityUtil's finishAPP. onCreate
 * inflates the same real-name hint layout as the other notice, applies the LeLanConfig orientation
 * and hides the real-name button. It then reads the limit in minutes from the SDK init info and
 * builds the highlighted message around it.
 */
package com.taldalia.game.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.utils.ActivityUtil;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.utils.log.LeLanLog;

public class NoGrowUpHint extends BaseActivity {
    private Context context = this;

    private TextView exerciseShow;
    private Button realNameButton;
    private Button enterGameButton;

    @Override
    public void gettouchlistenersuccess(Boolean success) {
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife NoGrowUpHint onCreate");
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = layoutInflater.inflate(ResourceUtil.getLayoutId(context, "lelangf_activity_real_name_hint"), null);
        // Orientation is forced only off API 26 (O); 1002 gives landscape, 1001 gives portrait,
        // and any other value leaves it unchanged.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            if (LeLanConfig.screen_orientation == 1002) {//横屏
                Log.e("NoGrowUpHint", "onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == 1001) {
                Log.e("NoGrowUpHint", "onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        setContentView(contentView);
        Intent intent = getIntent();
        // Read from the launching intent with a default of 0, but this value is overwritten by the
        // init info value before it is used.
        int lelanNonageDuration = intent.getIntExtra("duration", 0);
        exerciseShow = findViewById(ResourceUtil.getId(this, "exercise_show"));

        realNameButton = findViewById(ResourceUtil.getId(context, "go_to_real_name"));
        realNameButton.setVisibility(View.GONE);

        enterGameButton = findViewById(ResourceUtil.getId(context, "enter_game"));
        String lelanEnterGame = getString(ResourceUtil.getStringId(context, "lelangf_confirm"));
        enterGameButton.setText(lelanEnterGame);

        enterGameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.getInstance().finishAPP();
            }
        });

        lelanNonageDuration = LeLanSDK.getInstance().getLeLanInitInfo().getLelanNonageDuration();

        // A limit of 0 closes the screen, but finish() does not stop onCreate, so the message is
        // still built.
        if (lelanNonageDuration == 0) {
            finish();
        }

        //查找第一个和最后一个下标
        int index = 12;
        // The prefix 您今日累计游戏时间已超过 is 12 characters, so the span starts at the number and covers
        // its digits plus the two characters of 分钟. For example, 60 gives an end of 12+2+2=16,
        // which colours "60分钟".
        int length = index + String.valueOf(lelanNonageDuration).length() + 2;

        SpannableString spanText = new SpannableString("您今日累计游戏时间已超过" + lelanNonageDuration + "分钟，根据健康游戏规则，您今日将无法体验游戏。请合理安排时间，劳逸结合。");
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps any text inserted at either edge of the span uncoloured.
        spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#f27048")), index, length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        exerciseShow.setText(spanText);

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
