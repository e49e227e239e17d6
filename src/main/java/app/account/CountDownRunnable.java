package app.account;

import com.ixsazo.neo_user.ui.BaseBindAndAct;

/**
 * Starts the bind screen's resend countdown at the view model's value.
 */
public final class CountDownRunnable implements Runnable {
    public final BaseBindAndAct activity;
    /**
     * The boxed value as read from the view model, passed to the countdown unchanged.
     */
    public final Integer seconds;

    public CountDownRunnable(BaseBindAndAct activity, Integer seconds) {
        this.activity = activity;
        this.seconds = seconds;
    }

    @Override
    public void run() {
        activity.countDownCode.startCountDown(seconds);
    }
}
