/*
 * Closes the bind page when its back control is clicked, unless NeoUtils.onCheck rejects the click
 * under the "bindBack" key.
 */
package app.account;

import android.os.CountDownTimer;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class BindBackClickListener implements View.OnClickListener {

    public final BindPage bindBack;
    public BindBackClickListener(BindPage page){bindBack = page;}

    @Override
    public final void onClick(View v) {
        if(!NeoUtils.onCheck("bindBack", bindBack.activity, true)){
            try {
                CountDownTimer countDownTimer = bindBack.countDownTimer;
                if (countDownTimer != null) {
                    // CountDownTimer.cancel() does not call onFinish, so onFinish is run by hand
                    // to apply its end-of-countdown work before dismissal; an exception there is
                    // only logged, and dismiss still runs.
                    countDownTimer.cancel();
                    bindBack.countDownTimer.onFinish();
                }
            } catch (Exception e) {
                NeoLog.w("setBack", "count onFinish Exception:", e.getLocalizedMessage());
            }
            bindBack.dismiss();
        }
    }
}
