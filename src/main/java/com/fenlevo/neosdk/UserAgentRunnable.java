/*
 * Fetches WebView's default user agent using ContextUtil.context, which applicationCreate sets
 * first. The returned string is discarded.
 */
package com.fenlevo.neosdk;

import android.webkit.WebSettings;

public final class UserAgentRunnable implements Runnable {
   // 预先获取WebView默认UserAgent
   @Override
   public final void run() {
      WebSettings.getDefaultUserAgent(ContextUtil.context);
   }
}
