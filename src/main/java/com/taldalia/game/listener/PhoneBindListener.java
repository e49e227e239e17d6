/*
 * Callback contract delivering a Bindphone result on success and an argument-free error signal.
 */
package com.taldalia.game.listener;

import com.taldalia.game.bean.Bindphone;

public interface PhoneBindListener {
    void phonebindsucces(Bindphone info);
    void phonebinderror();
}
