/*
 * Stand-in for the Tencent slide-captcha SDK's dialog (only dismissed by the code).
 */
package com.tencent.captchasdk;

import android.app.Dialog;
import android.content.Context;

public class TCaptchaDialog extends Dialog {
    public TCaptchaDialog(Context context) {
        super(context);
    }
}
