/*
 * Shows an update notice with text from the init info and a single update action, and ignores the
 * back key. The action needs storage write permission. If it is already granted, the progress
 * activity is started and this one finishes. Otherwise both storage permissions are requested, and
 * onRequestPermissionsResult makes the same jump on success or shows a toast on refusal.
 */
package com.taldalia.game.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.utils.StartActivityUtil;
import com.taldalia.game.utils.log.LeLanLog;

/**
 * 更新提示Activity
 */
public class UpdateActivity extends BaseActivity {
    Context hostContext = this;

    private TextView rightNowUpdateView;
    private TextView updateContentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife AccountRegister onCreate");
        LayoutInflater inflater = (LayoutInflater) hostContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(ResourceUtil.getLayoutId(hostContext, "lelangf_dialog_update"), null);
        /** 非 Android 8.0 系统时按配置固定横竖屏 **/
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            if (LeLanConfig.screen_orientation == 1002) {
                Log.e("UpdateActivity", "onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == 1001) {
                Log.e("UpdateActivity", "onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        setContentView(view);
        rightNowUpdateView = (TextView) findViewById(ResourceUtil.getId(hostContext, "right_now_update"));
        rightNowUpdateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 判断权限是否获取
                 */
                if (ActivityCompat.checkSelfPermission(hostContext, "android.permission.WRITE_EXTERNAL_STORAGE")
                        != PackageManager.PERMISSION_GRANTED) {
                    // Both storage permissions are requested together under code 7219, which the
                    // result callback below compares against to recognise this request.
                    ActivityCompat.requestPermissions(UpdateActivity.this,
                            new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 7219);

                } else {
                    StartActivityUtil.activityJumpAndFinish(UpdateActivity.this, UprdateProgressActivity.class);
                }
            }
        });

        updateContentView = (TextView) findViewById(ResourceUtil.getId(hostContext, "update_content"));
        // The update memo is read once when the activity is created.
        updateContentView.setText(LeLanSDK.getInstance().getLeLanInitInfo().getLelanUpMemo());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 7219) {
            // Only the first result is checked, and it belongs to the write permission because
            // that permission is listed first; 0 is PackageManager.PERMISSION_GRANTED. An empty
            // result array counts as a refusal.
            if (grantResults.length > 0 && grantResults[0] == 0) {
                StartActivityUtil.activityJumpAndFinish(UpdateActivity.this, UprdateProgressActivity.class);
            } else {
                // After a refusal the notice stays up, and tapping the action runs the permission
                // check again.
                Toast.makeText(UpdateActivity.this, "读写文件的权限获取失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Left empty so back does nothing; the notice is left only through the jump to the progress
     * activity.
     */
    @Override
    public void onBackPressed() {

    }
}
