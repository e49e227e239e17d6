package com.taldalia.game.view.floatview;

import com.taldalia.game.floatwindow.FloatWindowManager;

/**
 * 悬浮球的显示与隐藏
 */
public class FloatingViewManager {
    private static final FloatingViewManager INSTANCE = new FloatingViewManager();
    private FloatWindowManager floatWindowManager;

    public static FloatingViewManager getInstance() {
        return INSTANCE;
    }

    public void hide() {
        if (floatWindowManager != null) {
            floatWindowManager.removeWindow();
        }
    }
}
