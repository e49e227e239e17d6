/*
 * Click listener that passes its fixed id array and the clicked view to
 * UploadRateLimiter.tryUploadFile.
 */
package app.account;

import android.view.View;

public final class ViewClickForwarder implements View.OnClickListener {

    public final long[] ids;

    public ViewClickForwarder(long[] ids) {
        this.ids = ids;
    }

    @Override
    public void onClick(View v) {
        UploadRateLimiter.tryUploadFile(this.ids, v);
    }
}
