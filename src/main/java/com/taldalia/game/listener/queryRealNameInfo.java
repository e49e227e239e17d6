package com.taldalia.game.listener;

/**
 * 获取实名信息回调
 */
public interface queryRealNameInfo {
}
