/*
 * Ties a request result to the dialog's resend timer, storing each started timer in the dialog's
 * resendTimer field.
 */
package app.account;

/**
 * Starts the dialog's resend countdown when the request result is "0".
 */
public final class CountdownCallback2 implements ResultCallback4 {
    public final ForgotCheckCodeDialog owner;

    public CountdownCallback2(ForgotCheckCodeDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void callback(Object result) {
        // result must be a String; any value other than "0" leaves the timer untouched.
        if (((String) result).equals("0")) {
            ForgotCheckCodeDialog dialog = this.owner;
            (dialog.resendTimer = new CountDownTimerTask(dialog, 60000)).start();
        }
    }
}
