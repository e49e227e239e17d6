/*
 * UI-thread Runnable that reports a failed OAuth URL build as an empty string.
 */
package app.account;

public final class OauthFailureCallback implements Runnable {
   public final ResultCallback4 callback;

   public OauthFailureCallback(ResultCallback4 callback) {
      this.callback = callback;
   }

   @Override
   public final void run() {
      this.callback.callback("");
   }
}
