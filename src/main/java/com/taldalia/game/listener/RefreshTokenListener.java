/*
 * Callback contract that hands over a RefreshToken on success or signals an error with no details.
 */
package com.taldalia.game.listener;

import com.taldalia.game.bean.RefreshToken;

public interface RefreshTokenListener {
    void getnewtokensuccess(RefreshToken token);
    void getnewtokenerror();
}
