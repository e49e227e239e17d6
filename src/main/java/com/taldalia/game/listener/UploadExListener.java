/*
 * Single-method callback that receives a Context and a string-to-string map of arguments.
 */
package com.taldalia.game.listener;

import android.content.Context;

import java.util.Map;

/**
 * 上传数据回调
 */
public interface UploadExListener {
    void onUploadSuccess(Context context, Map<String, String> args);
}
