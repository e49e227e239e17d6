/*
 * Single-method callback that reports a selected position as an int index.
 */
package com.taldalia.game.listener;

public interface SelectPhoneListener {
    void getseletphonesuccess(int pos);
}
