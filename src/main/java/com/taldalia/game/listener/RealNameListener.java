/*
 * Single-method callback reporting a real-name status code and an age, both as ints.
 */
package com.taldalia.game.listener;

public interface RealNameListener {
    void isRealName(int status, int age);
}
