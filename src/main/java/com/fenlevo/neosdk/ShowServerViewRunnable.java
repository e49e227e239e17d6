/*
 * Runnable that carries the arguments from NeoSDK.showServerView to the UI thread, where run
 * passes them unchanged to NeoManager.showServerView.
 */
package com.fenlevo.neosdk;

import android.app.Activity;

import com.fenlevo.neosdk.callback.proxy.NeoServerCallBack;
import com.fenlevo.neosdk.module.NeoManager;

public final class ShowServerViewRunnable implements Runnable {
   public final Activity activity;
   /**
    * Holds the data string from showServerView, despite its name.
    */
   public final String serverId;
   public final NeoServerCallBack callback;

   public ShowServerViewRunnable(Activity activity, String serverId, NeoServerCallBack callback) {
      this.activity = activity;
      this.serverId = serverId;
      this.callback = callback;
   }

   @Override
   public final void run() {
      NeoManager.getInstance().showServerView(this.activity, this.serverId, this.callback);
   }
}
