/*
 * UI-thread Runnable that hands the reset-password success code, which is 0 in NeoRepository, and
 * the server's msg text to the callback.
 */
package app.account;

public final class ResetSuccessCallback implements Runnable {
   public final ResultCallback3 callback;
   public final int code;
   public final String message;

   public ResetSuccessCallback(ResultCallback3 callback, int code, String message) {
      this.callback = callback;
      this.code = code;
      this.message = message;
   }

   @Override
   public final void run() {
      this.callback.callback(this.code, this.message);
   }
}
