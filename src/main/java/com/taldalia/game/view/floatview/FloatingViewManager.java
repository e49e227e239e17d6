/*
 * Keeps one FloatWindowManager for the activity it was made on. show does its work inside the
 * callback handed to FloatWindowPermission.apply. hide only removes the window and keeps the
 * manager, so a later show on the same activity reuses it.
 */
package com.taldalia.game.view.floatview;

import android.app.Activity;

import com.taldalia.game.floatwindow.FloatWindowManager;
import com.taldalia.game.utils.FloatWindowPermission;

/**
 * 悬浮球的显示与隐藏
 */
public class FloatingViewManager {
    private static final FloatingViewManager INSTANCE = new FloatingViewManager();
    private FloatWindowManager floatWindowManager;
    private Activity shownOn;

    public static FloatingViewManager getInstance() {
        return INSTANCE;
    }

    /**
     * 登录后在游戏之上显示悬浮球，先确认悬浮窗权限
     */
    public void show(final Activity activity) {
        FloatWindowPermission.apply(activity, new Runnable() {
            @Override
            public void run() {
                // the ball belongs to the game activity it is made on; a new one gets its own
                if (floatWindowManager == null || shownOn != activity) {
                    // The old window is removed before its manager is replaced, so the previous
                    // ball does not stay on screen.
                    if (floatWindowManager != null) {
                        floatWindowManager.removeWindow();
                    }
                    floatWindowManager = new FloatWindowManager(activity);
                    shownOn = activity;
                }
                floatWindowManager.show();
            }
        });
    }

    public void hide() {
        if (floatWindowManager != null) {
            floatWindowManager.removeWindow();
        }
    }
}
