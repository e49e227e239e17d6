package com.taldalia.game.util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 游戏被划掉时上报当前角色的游戏时长
 */
public class GameExitService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // The report is triggered first; stopSelf then ends the service.
        GameInfoUtils.getInstance().uploadTimeEvent();
        stopSelf();
    }
}
