/*
 * Shows a fixed anti-addiction notice telling a minor player that login is allowed only on Friday
 * to Sunday and public holidays between 20:00 and 21:00, with one confirm button that calls
 * ActivityUtil's finishAPP. onCreate builds the whole screen in order: it inflates the shared
 * real-name hint layout, applies the orientation from LeLanConfig, closes the screen when the init
 * info's adult flag is "hidden" or either nonage time bound is empty, hides the real-name button
 * and colours part of the message.
 */
package com.taldalia.game.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.utils.ActivityUtil;
import com.taldalia.game.utils.DateUtil;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.utils.log.LeLanLog;

public class NoGrowUpCanNotEnter extends BaseActivity {
    /**
     * Points at the activity itself and is used for the layout inflater and the ResourceUtil
     * lookups.
     */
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
        // Orientation is forced only when not running on API 26 (O); 1002 selects landscape, 1001
        // selects portrait, and any other value leaves the orientation unset.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            if (LeLanConfig.screen_orientation == 1002) {//横屏
                Log.e("NoGrowUpCanNotEnter", "onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == 1001) {
                Log.e("NoGrowUpCanNotEnter", "onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        setContentView(contentView);
        // finish() only marks the activity to close, so the rest of onCreate still runs and the
        // views below are still set up.
        if ("hidden".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLelanAdult())) {
            finish();
        }
        exerciseShow = findViewById(ResourceUtil.getId(this, "exercise_show"));

        realNameButton = findViewById(ResourceUtil.getId(context, "go_to_real_name"));
        // The shared layout contains a real-name button that this notice does not use.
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

        String lelanNonage_time_st = LeLanSDK.getInstance().getLeLanInitInfo().getLelanNonage_time_st();
        String lelanNonage_time_end = LeLanSDK.getInstance().getLeLanInitInfo().getLelanNonage_time_end();
        // If either bound from the init info is null or empty, the screen closes, and onCreate
        // still continues.
        if (TextUtils.isEmpty(lelanNonage_time_st) || TextUtils.isEmpty(lelanNonage_time_end)) {
            finish();
        }

        DateUtil.getStringToDate(lelanNonage_time_st, "yyyy-MM-dd HH:mm:ss");
        DateUtil.getStringToDate(lelanNonage_time_end, "yyyy-MM-dd HH:mm:ss");


        //查找第一个和最后一个下标
        int index = 29;
        // These are character offsets into the message below, with the end exclusive: 29 to 58
        // covers the clause from 仅能在 through 登录游戏, which states the allowed window. Any edit to
        // the text means recounting both values.
        int length = 58;

        SpannableString spanText = new SpannableString(
                "亲爱的玩家，根据国家防沉迷通知的相关要求，您是未成年玩家，仅能在周五、周六、周日和法定节假日的20时至21时登录游戏，在上述时段之外无法进入游戏。\n\n" +
                        "请合理安排游戏时间，保障您的身心健康！");
        spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#f27048")), index, length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        exerciseShow.setText(spanText);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
