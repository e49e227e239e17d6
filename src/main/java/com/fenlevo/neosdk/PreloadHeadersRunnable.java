/*
 * Builds HttpRequestHelper's common headers; applicationCreate runs this off the main thread.
 */
package com.fenlevo.neosdk;

import com.fenlevo.neosdk.base.http.HttpRequestHelper;

public final class PreloadHeadersRunnable implements Runnable {
   @Override
   public final void run() {
      HttpRequestHelper.buildCommonHeaders();
   }
}
