/*
 * Callback contract passing RegisterInfo on success and nothing on failure.
 */
package com.taldalia.game.listener;

import com.taldalia.game.bean.RegisterInfo;

public interface Registerlistener {
    void onRegistersuccess(RegisterInfo info);
    void onRegisterFailed();
}
