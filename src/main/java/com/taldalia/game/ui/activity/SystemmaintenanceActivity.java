/*
 * Displays a maintenance screen whose text is the maintenance brief from the SDK init info, after
 * setting the orientation from the shared config. The back key is intercepted to show a localized
 * maintenance toast instead of closing, and nothing in this class calls finish.
 */
package com.taldalia.game.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.utils.LanguageUtil;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.utils.ToastUtil;
import com.taldalia.game.utils.log.LeLanLog;

/**
 * description:系统维护Activity
 */
public class SystemmaintenanceActivity extends BaseActivity {
    private Context hostContext = this;
    private String maintenanceBrief;
    private TextView vindicateTimeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) hostContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(ResourceUtil.getLayoutId(hostContext, "lelangf_activity_systemmaintenance"), null);
        /** 非 Android 8.0 系统时按配置固定横竖屏 **/
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            if (LeLanConfig.screen_orientation == 1002) {
                Log.e("TaldaLiaSDK", "onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }else if(LeLanConfig.screen_orientation == 1001){
                Log.e("TaldaLiaSDK", "onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        setContentView(view);
        // initView must run after setContentView, because findViewById searches the view hierarchy
        // that call installs.
        initView();

    }

    private void initView() {
        vindicateTimeView = (TextView) findViewById(ResourceUtil.getId(hostContext, "vindicate_time"));
        LeLanLog.e("initview +  vindicatetime >>>.   " +vindicateTimeView);
        // The brief is read once at creation, so later changes to the init info do not update the
        // text on screen.
        maintenanceBrief = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanMainTainBrief();
        vindicateTimeView.setText(maintenanceBrief);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                ToastUtil.showInfo(hostContext, LanguageUtil.showString(hostContext, "lelangf_system_maintain"));
                // Returning false without calling super skips the default back handling, so the
                // activity stays open and only the toast appears; all other keys fall through to
                // super.
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

}
