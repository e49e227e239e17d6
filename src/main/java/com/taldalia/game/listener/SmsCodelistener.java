/*
 * Callback contract delivering an Allbackinfo on success or a failure message string.
 */
package com.taldalia.game.listener;

import com.taldalia.game.bean.Allbackinfo;

public interface SmsCodelistener {
    void ongetsmscodesuccess(Allbackinfo info);
    void ongetsmscodeFailed(String msg);
}
