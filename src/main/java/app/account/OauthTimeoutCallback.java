/*
 * UI-thread Runnable that reports an OAuth URL socket timeout as an empty string.
 */
package app.account;

public final class OauthTimeoutCallback implements Runnable {
   public final ResultCallback4 callback;

   public OauthTimeoutCallback(ResultCallback4 callback) {
      this.callback = callback;
   }

   @Override
   public final void run() {
      this.callback.callback("");
   }
}
