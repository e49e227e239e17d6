/*
 * Callback contract that hands over an AuthenticationInfo on success and signals failure with no
 * arguments.
 */
package com.taldalia.game.listener;

import com.taldalia.game.bean.AuthenticationInfo;

public interface AuthenticationListener {
    void getauthenticationsuccess(AuthenticationInfo info);
    void getauthenticationerror();
}
