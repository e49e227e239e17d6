/*
 * Countdown bound to one TextView: each one-second tick disables it and shows the refresh label
 * with the whole seconds left, and finishing restores the plain label and enables it again.
 */
package app.account;

import android.widget.TextView;

import android.os.CountDownTimer;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

/**
 * Countdown that keeps the refresh code view disabled and shows the
 * remaining seconds, re-enabling it when finished.
 */
public final class RefreshCountDown extends CountDownTimer {
   public final TextView refreshView;

   public RefreshCountDown(TextView refreshView, long millisInFuture) {
      // The tick interval is fixed at one second; only the total length comes from the caller.
      super(millisInFuture, 1000L);
      this.refreshView = refreshView;
   }

   @Override
   public final void onFinish() {
      NeoLog.e("onTick onFinish!");

      try {
         // Built by concatenating an empty string, so the label carries no prefix.
         String text = "" + NeoLanguageData.getInstance().getString("Neo_refreshcode");
         // A failure is logged, not thrown.
         this.refreshView.setEnabled(true);
         this.refreshView.setText(text);
      } catch (Exception e) {
         ErrorLogger.logException(e, StringBuilders.newBuilder("onFinish Exception:"));
      }

   }

   @Override
   public final void onTick(long millisUntilFinished) {
      // Every tick is logged at error level before the view is updated.
      NeoLog.e("onTick millisUntilFinished:" + millisUntilFinished);

      try {
         String text = "" + NeoLanguageData.getInstance().getString("Neo_refreshcode");
         this.refreshView.setEnabled(false);
         // Whole seconds come from integer division, so 4999 ms left shows the label followed by
         // (4).
         this.refreshView.setText(text + "(" + millisUntilFinished / 1000L + ")");
      } catch (Exception e) {
         ErrorLogger.logException(e, StringBuilders.newBuilder("onTick Exception:"));
      }

   }
}
