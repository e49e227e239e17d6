/*
 * Runnable that reports a payment success through InitErrorReporter's static initCallback when
 * run.
 */
package app.account;

public final class PayConfirmTask implements Runnable {
    @Override
    public void run() {
        InitErrorReporter.initCallback.onPaySuccess();
    }
}
