/*
 * UI-thread Runnable that reports a reset-password socket timeout as code -1 and an empty message.
 */
package app.account;

public final class ResetTimeoutCallback implements Runnable {
   public final ResultCallback3 callback;

   public ResetTimeoutCallback(ResultCallback3 callback) {
      this.callback = callback;
   }

   @Override
   public final void run() {
      this.callback.callback(-1, "");
   }
}
