/*
 * Single-method callback that receives an SDKTimeBean on success; no failure method is declared.
 */
package com.taldalia.game.listener;

import com.taldalia.game.bean.SDKTimeBean;

public interface GetSDKTimeListener {
    void getTimeSuccess(SDKTimeBean bean);
}
