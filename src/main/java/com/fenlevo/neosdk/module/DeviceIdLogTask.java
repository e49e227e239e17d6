/*
 * Runnable that, when run, reads the device ID for the stored Application through NeoUtils and
 * writes it to the info log under a fixed tag.
 */
package com.fenlevo.neosdk.module;

import android.app.Application;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class DeviceIdLogTask implements Runnable {
    public final Application application;

    public DeviceIdLogTask(Application application)
    {
        this.application = application;
    }

    @Override
    public final void run() {
        // The third log argument is always an empty string.
        NeoLog.i("applicitiononCreate", "dev:" + NeoUtils.getDEVICE_ID(application), "");
    }
}
