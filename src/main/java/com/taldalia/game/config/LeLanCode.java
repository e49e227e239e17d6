package com.taldalia.game.config;

/**
 * 服务器类型：2001 正式，2002 测试
 */
public class LeLanCode {
    /**
     * Not final, so any class can change it at runtime. Nothing limits it to 2001 or 2002.
     */
    public static int SERVER_TYPE = 2001;
}
