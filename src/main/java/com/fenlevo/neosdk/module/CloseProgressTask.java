/*
 * Runnable that, when run, closes the progress dialog held by the ProgressUtil singleton.
 */
package com.fenlevo.neosdk.module;

import com.fenlevo.neosdk.base.ProgressUtil;

public final class CloseProgressTask implements Runnable {
    @Override
    public final void run() {
        ProgressUtil.getInstance().closeProgressDialog();
    }
}
