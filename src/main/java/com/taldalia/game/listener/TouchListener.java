/*
 * Single-method callback passing a boxed Boolean, which can be null, so implementers should check
 * before unboxing.
 */
package com.taldalia.game.listener;

public interface TouchListener {
    void gettouchlistenersuccess(Boolean flag);
}
