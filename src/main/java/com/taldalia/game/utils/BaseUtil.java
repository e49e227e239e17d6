package com.taldalia.game.utils;

import android.text.TextUtils;
import android.util.Base64;

/**
 * 旧版账号存储的编码（URL 安全 Base64，可作文件名）
 */
public class BaseUtil {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static String decode(String data) {
        return TextUtils.isEmpty(data) ? "" : new String(Base64.decode(data, Base64.URL_SAFE | Base64.NO_WRAP));
    }
}
