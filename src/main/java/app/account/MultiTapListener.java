/*
 * Click listener that passes each click, together with the tap-time array it was built with, to
 * UploadRateLimiter.tryUploadFile.
 */
package app.account;

import android.view.View;

public final class MultiTapListener implements View.OnClickListener {
    public final long[] taps;

    public MultiTapListener(long[] taps) {
        super();
        this.taps = taps;
    }

    @Override
    public final void onClick(View view) {
        UploadRateLimiter.tryUploadFile(taps, view);
    }
}
