/*
 * Callback contract that receives LoginData on success or a failure message string.
 */
package com.taldalia.game.listener;

import com.taldalia.game.bean.LoginData;

public interface Loginlistener {
    void onLoginSuccess(LoginData userInfo);
    void onLonginFailed(String msg);

}
