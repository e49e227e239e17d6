package app.account;

import android.view.View;

/**
 * Passes the shared tap-time array to the upload limiter on each logo tap.
 */
public final class LogoClickListener implements View.OnClickListener {
    public final long[] tapTimes;

    /**
     * Keeps the recent tap times of the logo.
     */
    public LogoClickListener(long[] tapTimes) {
        this.tapTimes = tapTimes;
    }

    @Override
    public final void onClick(View v) {
        UploadRateLimiter.tryUploadFile(tapTimes, v);
    }
}
