package app.account;

import android.os.CountDownTimer;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

/**
 * Countdown that keeps the refresh code view disabled and shows the
 * remaining seconds, re-enabling it when finished.
 */
public final class RefreshCountDown extends CountDownTimer {
   public final ResultCallback4<String> owner;

   public RefreshCountDown(ResultCallback4<String> owner, long millisInFuture) {
      // Ticks every 1000 ms; millisInFuture sets the total length.
      super(millisInFuture, 1000L);
      this.owner = owner;
   }

   @Override
   public final void onFinish() {
      NeoLog.e("onTick onFinish!");

      try {
         String text = "" + NeoLanguageData.getInstance().getString("Neo_refreshcode");
         // Reaches the page through owner.outer, so that chain must be set before the timer fires;
         // a failure is logged, not thrown.
         this.owner.outer.page.refreshView.setEnabled(true);
         this.owner.outer.page.refreshView.setText(text);
      } catch (Exception e) {
         ErrorLogger.logException(e, StringBuilders.newBuilder("onFinish Exception:"));
      }

   }

   @Override
   public final void onTick(long millisUntilFinished) {
      NeoLog.e("onTick millisUntilFinished:" + millisUntilFinished);

      try {
         String text = "" + NeoLanguageData.getInstance().getString("Neo_refreshcode");
         this.owner.outer.page.refreshView.setEnabled(false);
         // Shows whole seconds remaining by integer division, e.g. 45999 ms shows as "(45)".
         this.owner.outer.page.refreshView.setText(text + "(" + millisUntilFinished / 1000L + ")");
      } catch (Exception e) {
         ErrorLogger.logException(e, StringBuilders.newBuilder("onTick Exception:"));
      }

   }
}
