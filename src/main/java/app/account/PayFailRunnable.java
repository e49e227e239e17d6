/*
 * Reports a payment failure to the init callback with the fixed code 1903014, sent as a decimal
 * string, and the given message.
 */
package app.account;

public final class PayFailRunnable implements Runnable {
   public final int errorCode;
   public final String message;

   public PayFailRunnable(String message) {
      this.errorCode = 1903014;
      this.message = message;
   }

   @Override
   public final void run() {
      InitErrorReporter.initCallback.onPayFail(StringBuilders.newBuilder("").append(this.errorCode).toString(), this.message);
   }
}
