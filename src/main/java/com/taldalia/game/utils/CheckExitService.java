package com.taldalia.game.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 游戏被划掉时上传未上报的在线时长
 */
public class CheckExitService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        SDKTimesUtils.getInstance().uploadingSDKTime();
        stopSelf();
    }
}
