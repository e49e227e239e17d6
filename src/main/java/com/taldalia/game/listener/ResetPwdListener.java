/*
 * Callback contract delivering ResetPwdInfo on success and an argument-free error signal.
 */
package com.taldalia.game.listener;

import com.taldalia.game.bean.ResetPwdInfo;

public interface ResetPwdListener {
    void getresetpswsucceess(ResetPwdInfo info);
    void getreserpswerror();
}
