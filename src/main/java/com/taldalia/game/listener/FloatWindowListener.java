/*
 * Single-method callback passing a boxed Boolean, which unlike boolean can be null, so
 * implementers should check before unboxing.
 */
package com.taldalia.game.listener;

public interface FloatWindowListener {
    void getfloatWinodwsuccess(Boolean flag);
}
