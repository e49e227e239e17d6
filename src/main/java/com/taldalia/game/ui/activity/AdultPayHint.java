/*
 * Shows a screen whose text is the "pay_msg" extra of the launching intent, followed by a fixed
 * reminder line. The layout and every view are looked up by name through ResourceUtil. Orientation
 * follows LeLanConfig.screen_orientation. The only exit is the confirm button, because back
 * presses are swallowed.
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

import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.utils.log.LeLanLog;

public class AdultPayHint extends BaseActivity {
    /**
     * Alias for this activity, used for the inflater service and every ResourceUtil lookup.
     */
    private Context context = this;
    private Button enterGameButton;
    private Button realNameButton;
    private TextView messageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife NoGrowUpHint onCreate");
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = li.inflate(ResourceUtil.getLayoutId(context, "lelangf_activity_real_name_hint"), null);
        // On API level 26 no orientation is requested; otherwise 1002 locks landscape, 1001 locks
        // portrait, and any other value leaves the orientation as it is.
        if (Build.VERSION.SDK_INT!=26) {
            if (LeLanConfig.screen_orientation == 1002) {
                Log.e("AdultPayHint", "onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == 1001) {
                Log.e("AdultPayHint", "onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        setContentView(root);
        Intent intent = getIntent();
        String cashMessage  = intent.getStringExtra("pay_msg");
        messageView = (TextView) findViewById(ResourceUtil.getId(context,"exercise_show"));
        realNameButton = (Button)findViewById(ResourceUtil.getId(context,"go_to_real_name"));
        // The layout is shared with a real-name screen, so its second button is hidden here,
        // leaving only the confirm button.
        realNameButton.setVisibility(View.GONE);
        enterGameButton = (Button)findViewById(ResourceUtil.getId(context,"enter_game"));
        enterGameButton.setText(getString(ResourceUtil.getStringId(context,"lelangf_confirm")));
        // Confirm simply closes the screen, with BaseActivity's fade transition.
        enterGameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // finish() does not return from onCreate, so the text below is still assigned before the
        // activity closes.
        if (TextUtils.isEmpty(cashMessage))
        {
            finish();
        }
        messageView.setText(cashMessage+"。\n请合理安排游戏时间，劳逸结合");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Left empty so the back key does nothing.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void gettouchlistenersuccess(Boolean result) {

    }
}
