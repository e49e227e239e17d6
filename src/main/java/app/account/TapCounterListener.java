/*
 * Forwards each click, with its view, to UploadRateLimiter.tryUploadFile together with the tap
 * array it was built with.
 */
package app.account;

import android.view.View;

public final class TapCounterListener implements View.OnClickListener {

    public final long[] taps;

    public TapCounterListener(long[] taps) {
        this.taps = taps;
    }

    @Override
    public final void onClick(View view) {
        UploadRateLimiter.tryUploadFile(taps, view);
    }
}
