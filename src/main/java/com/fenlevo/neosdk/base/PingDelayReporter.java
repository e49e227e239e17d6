/*
 * Receives a ping delay and duration, both logged as milliseconds. It forwards them as a dc_delay
 * event through NeoUtils.baLogEvent only when the NeoData config has a non-empty dc_delay value.
 */
package com.fenlevo.neosdk.base;

import android.text.TextUtils;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.NeoManager;

import app.account.ValueChangeCallback;

import org.json.JSONException;

/**
 * 上报ping延迟数据
 */
public final class PingDelayReporter extends ValueChangeCallback {

    @Override
    public final void onValueChanged(int delay, int duration) {
        NeoLog.i("toPing pingIp , delay:" + delay + " ms ," + "duration: " + duration + " ms");
        try {
            // getString throws JSONException when the key is missing, so a missing key lands in
            // the catch and is only logged, as an empty value is.
            if (!TextUtils.isEmpty(NeoData.getInstance().getNeoData().getString("dc_delay"))){

                NeoUtils.baLogEvent(NeoManager.getInstance().getContext(),"dc_delay","dc_delay",0, new String[]{String.valueOf(delay),String.valueOf(duration)});

            }else{
                NeoLog.i("toPing","no dc_delay data, not to baLogEvent!!!","");
            }

        }catch (JSONException e){
            NeoLog.i("toPing","ping JSONException:",e.getLocalizedMessage());
        }



    }
}
