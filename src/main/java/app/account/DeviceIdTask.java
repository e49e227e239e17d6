/*
 * Runnable that calls NeoUtils.getDEVICE_ID for its activity and discards the result; initSdk runs
 * it on a worker thread.
 */
package app.account;

import android.app.Activity;

import com.fenlevo.neosdk.base.NeoUtils;

/**
 * 设备ID采集任务
 */
public final class DeviceIdTask implements Runnable {

    /** 关联Activity */
    public final Activity activity;

    public DeviceIdTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NeoUtils.getDEVICE_ID(activity);
    }
}
