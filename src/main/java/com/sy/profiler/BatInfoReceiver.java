/*
 * Caches the battery temperature extra, in tenths of a degree, from each broadcast; get_temp
 * divides it by ten.
 */
package com.sy.profiler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BatInfoReceiver extends BroadcastReceiver {
    int temp = 0;
    float get_temp() {
        return temp / 10.0f;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        temp = intent.getIntExtra("temperature", 0);
    }
}
