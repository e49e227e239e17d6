/*
 * UI-thread Runnable that passes a non-zero reset-password server code, with an empty message, to
 * the callback.
 */
package app.account;

public final class ResetCodeCallback implements Runnable {
   public final ResultCallback3 callback;
   public final int code;

   public ResetCodeCallback(ResultCallback3 callback, int code) {
      this.callback = callback;
      this.code = code;
   }

   @Override
   public final void run() {
      this.callback.callback(this.code, "");
   }
}
