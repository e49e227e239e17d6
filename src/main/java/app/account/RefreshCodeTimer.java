/*
 * Counts down on a refresh-code TextView, one tick per second over the given total of
 * milliseconds. Each tick disables the view and appends the remaining seconds to the localized
 * "Neo_refreshcode" label. Finishing re-enables the view with the plain label.
 */
package app.account;

import android.widget.TextView;

import android.os.CountDownTimer;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class RefreshCodeTimer extends CountDownTimer {
    public final TextView refreshCodeButton;

    public RefreshCodeTimer(TextView refreshCodeButton, long j) {
        // The interval is fixed at 1000 ms; j is the total duration in milliseconds.
        super(j, 1000);
        this.refreshCodeButton = refreshCodeButton;
    }

    @Override
    public final void onFinish() {
        NeoLog.e("onTick onFinish!");
        try {
            String str = "" + NeoLanguageData.getInstance().getString("Neo_refreshcode");
            this.refreshCodeButton.setEnabled(true);
            this.refreshCodeButton.setText(str);
        } catch (Exception e) {
            // Failures in text lookup or view updates are logged and not rethrown.
            ErrorLogger.logException(e, StringBuilders.newBuilder("onFinish Exception:"));
        }
    }

    @Override
    public final void onTick(long j) {
        NeoLog.e("onTick millisUntilFinished:" + j);
        try {
            String str = "" + NeoLanguageData.getInstance().getString("Neo_refreshcode");
            this.refreshCodeButton.setEnabled(false);
            // Seconds are truncated by integer division, e.g. 59500 ms left shows "(59)".
            this.refreshCodeButton.setText(str + "(" + (j / 1000) + ")");
        } catch (Exception e) {
            ErrorLogger.logException(e, StringBuilders.newBuilder("onTick Exception:"));
        }
    }
}
