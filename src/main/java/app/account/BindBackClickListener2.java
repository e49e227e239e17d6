/*
 * Handles a back press on the bind-phone view. Unless NeoUtils.onCheck returns true for the
 * "bindBack" key, it stops the host's countdown, runs the timer's finish step and dismisses the
 * host.
 */
package app.account;

import android.os.CountDownTimer;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class BindBackClickListener2 implements View.OnClickListener {
   public final BindPhoneHandler host;

   public BindBackClickListener2(BindPhoneHandler host) {
      this.host = host;
   }

   @Override
   public final void onClick(View view) {
      if (!NeoUtils.onCheck("bindBack", this.host.activity, true)) {
         try {
            CountDownTimer timer = this.host.timer;
            if (timer != null) {
               timer.cancel();
               // CountDownTimer.cancel() does not call onFinish, so it is called here to run the
               // end-of-countdown work at once.
               this.host.timer.onFinish();
            }
         } catch (Exception e) {
            // An exception is only logged, so the dismiss below still runs.
            NeoLog.w("setBack", "count onFinish Exception:", e.getLocalizedMessage());
         }

         this.host.dismiss();
      }
   }
}
