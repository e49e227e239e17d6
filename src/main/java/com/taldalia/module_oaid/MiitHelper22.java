/*
 * Adds nothing to MiitHelper13 and behaves the same under another class name.
 */
package com.taldalia.module_oaid;

import android.content.Context;

/**
 * OAID 1.0.22 / 1.0.25 版本的 helper，接口与 1.0.13 相同
 */
public class MiitHelper22 extends MiitHelper13 {
    public MiitHelper22(Context context) {
        super(context);
    }
}
