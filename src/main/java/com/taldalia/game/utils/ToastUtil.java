/*
 * Shows short, centered toasts through one reused Toast and writes version-tagged debug messages
 * to the log.
 */
package com.taldalia.game.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.taldalia.game.config.LeLanCode;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.utils.log.LeLanLog;

/**
 * Toast工具类
 */

public class ToastUtil {

    private static  Toast toast;

    /**
     * The Toast is built once with the first caller's context, and later calls only replace its
     * text, so a new message replaces the one on screen instead of queueing.
     */
    public static void showInfo(Context context, String text){
        if (toast == null){
            toast = Toast.makeText(context,text,Toast.LENGTH_SHORT);
        }else {
            toast.setText(text);
        }
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }

    public static void showDebugToast(Context context, String msg) {
        try {
            msg = "LeLanSDK_Version" + LeLanConfig.lelan_version + ":" + msg;
            // The message is logged only when SERVER_TYPE equals 2002; otherwise it is discarded.
            if (LeLanCode.SERVER_TYPE == 2002) {
                LeLanLog.d(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
