/*
 * Starts a resend timer on an MfaCheckView once a verification-code request reports result code 0,
 * keeping separate email and phone timers so each can run on its own.
 */
package app.account;

import android.os.CountDownTimer;

public final class CountdownCallback implements ResultCallback3 {
    public final MfaCheckView owner;
    public final String type;


    public CountdownCallback(MfaCheckView owner, String type) {
        this.owner = owner;
        this.type = type;

    }

    public void callback(int resultCode, Object result) {
        if (resultCode == 0) {
            CountDownTimer timer = new BindCodeTimer(this.owner, 120000, this.type);
            // Any type other than exactly "email" is stored as the phone timer.
            if (this.type.equals("email")) {
                this.owner.emailTimer = timer;
            } else {
                this.owner.phoneTimer = timer;
            }
            timer.start();
        }
    }
}
