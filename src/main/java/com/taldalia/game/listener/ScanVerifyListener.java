/*
 * Single-method callback that receives an Allbackinfo, the generic result type several other
 * callbacks also use.
 */
package com.taldalia.game.listener;

import com.taldalia.game.bean.Allbackinfo;

public interface ScanVerifyListener {
    void scanVerifySuccess(Allbackinfo info);
}
