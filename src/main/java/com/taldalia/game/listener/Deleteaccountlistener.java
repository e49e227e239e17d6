/*
 * Single-method callback invoked with no arguments on successful account deletion; no failure
 * method is declared.
 */
package com.taldalia.game.listener;

public interface Deleteaccountlistener {
    void deleteaccountsuccess();
}
