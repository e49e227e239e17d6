/*
 * Single-method callback that delivers an age to the implementer as a plain int.
 */
package com.taldalia.game.listener;

/**
 * 获取年龄回调监听
 */
public interface GetAgeListener {
    void getAgeListenerSuccess(int age);
}
