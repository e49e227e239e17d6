/*
 * Callback contract that passes WebPayInit on success and signals an error with no details.
 */
package com.taldalia.game.listener;

import com.taldalia.game.bean.WebPayInit;

public interface WebPayInitCallback {
    void getpayinitsuccess(WebPayInit info);
    void getpayiniterror();
}
