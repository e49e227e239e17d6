/*
 * Shows a progress screen for an app update download. It reads the download URL from the SDK's
 * init info, posts an ongoing notification, and passes the progress bar and text views to the
 * DownloadUtils singleton, which updates them. On success, the notification is cleared and
 * InstallUtil installs the file. A connectivity receiver resumes the download when a network is
 * available; onDestroy unregisters it and removes notification id 3.
 */
package com.taldalia.game.ui.activity;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.utils.DownloadUtils;
import com.taldalia.game.utils.InstallUtil;
import com.taldalia.game.utils.NotificationUtils;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.utils.ToastUtil;
import com.taldalia.game.utils.log.LeLanLog;

public class UprdateProgressActivity extends BaseActivity {
    private Context context;
    private TextView progressText;
    private TextView sizeText;
    private ProgressBar progressBar;
    private TextView downloadText;
    InstallUtil installUtil;

    private IntentFilter intentFilter;
    private NetworkChangeRecever networkReceiver;
    NotificationUtils notificationUtils;
    /**
     * Uses the activity itself as the context for inflating, resource lookups and toasts, which
     * works only once the framework has attached it, from onCreate on.
     */
    public UprdateProgressActivity(){
        this.context=this;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife AccountRegister onCreate");
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View mView = inflater.inflate(ResourceUtil.getLayoutId(context,"lelangf_dialog_update_progress"), null);
        // Android 8.0 (API 26) 上不设置屏幕方向
        int sdkVersion = Build.VERSION.SDK_INT;
        // Orientation is left unset on API 26 only; elsewhere a config value of 1002 forces
        // landscape, 1001 forces portrait, and any other value keeps the default.
        if (sdkVersion != Build.VERSION_CODES.O) {
            if (LeLanConfig.screen_orientation == 1002) {
                Log.e("UprdateProgressActivity", "onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == 1001) {
                Log.e("UprdateProgressActivity", "onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        setContentView(mView);

        initView();
    }


    private void initView(){
        progressText = (TextView) findViewById(ResourceUtil.getId(context, "tv_progress"));
        sizeText = (TextView) findViewById(ResourceUtil.getId(context, "size_show"));
        progressBar = (ProgressBar) findViewById(ResourceUtil.getId(context, "progress_show"));
        downloadText = (TextView) findViewById(ResourceUtil.getId(context, "tv_down_show"));
        final String url = LeLanSDK.getInstance().getLeLanInitInfo().getLelanDownLoadUrl();
        LeLanLog.e("更新url:"+url);
        // With no URL the screen closes before the notification, download or receiver are set up,
        // so those fields stay null.
        if(TextUtils.isEmpty(url)){
            ToastUtil.showInfo(context,"更新失败，没有获取到更新url" );
            finish();
            return;
        }

        Intent intent = new Intent(this, UprdateProgressActivity.class);
        // Tapping the notification reopens this activity; FLAG_CANCEL_CURRENT cancels any earlier
        // pending intent with request code 0 first.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT );

        notificationUtils = new NotificationUtils(context);

        notificationUtils.setOngoing(true)
                .setContentIntent(pendingIntent)
                .setTicker("1个文件正在下载")
                .setPriority(Notification.PRIORITY_DEFAULT)
                .sendNotification(3,"1个文件正在下载","game.apk",ResourceUtil.getDrawableId(context,"icon"));


        DownloadUtils.getInstance().play(this,url,progressBar,sizeText,progressText,downloadText, new DownloadUtils.DownloadListener() {
            @Override
            public void downStop() { }

            @Override
            public void downSuccess() {
                notificationUtils.cleanNotification(3);
                installUtil = new InstallUtil(UprdateProgressActivity.this, DownloadUtils.getInstance().getFileName(url));
                // If install() returns false the activity stays open instead of finishing here.
                if (installUtil.install()) {
                    finish();
                }
            }
        });


        intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkReceiver = new NetworkChangeRecever();
        registerReceiver(networkReceiver,intentFilter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // installUtil is null until a download succeeds, so earlier results are not forwarded, but
        // the activity finishes either way.
        if(installUtil!=null){
            installUtil.onActivityResult(requestCode,resultCode,data);
        }
        finish();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The receiver is registered only when a URL was found, hence the null check.
        if(networkReceiver!=null){
            unregisterReceiver(networkReceiver);
        }
        if(notificationUtils!=null){
            notificationUtils.cleanNotification(3);
        }
    }

    @Override
    public void onBackPressed() {
    }

    public class NetworkChangeRecever extends BroadcastReceiver{
        @Override
        public void onReceive(final Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(
                    CONNECTIVITY_SERVICE);
            // 网络恢复可用时继续下载
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // No download state is checked; each broadcast that finds an available active network
            // calls continues().
            if(networkInfo !=null && networkInfo.isAvailable()){
                DownloadUtils.getInstance().continues();
                LeLanLog.e("UprdateProgressActivity","down resume");
            }
        }
    }
}
