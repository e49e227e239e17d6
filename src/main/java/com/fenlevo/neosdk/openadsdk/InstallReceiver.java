/*
 * Forwards every non-null broadcast it receives to a new Adjust referrer receiver, so install
 * referrer intents reach the Adjust SDK.
 */
package com.fenlevo.neosdk.openadsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.adjust.sdk.AdjustReferrerReceiver;

public class InstallReceiver extends BroadcastReceiver {
    @Override
    final public  void onReceive(Context context, Intent intent) {
         if(intent!=null){
               new AdjustReferrerReceiver().onReceive(context, intent);
         }
    }
 
}
