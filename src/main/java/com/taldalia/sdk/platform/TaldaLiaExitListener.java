package com.taldalia.sdk.platform;

/**
 * 退出回调监听
 */
public interface TaldaLiaExitListener {
    /**
     * 退出游戏回调方法
     */
    void onGameExit();

}
