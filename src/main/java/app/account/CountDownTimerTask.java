/*
 * Countdown for the resend-code button of ForgotCheckCodeDialog. Each one-second tick turns the
 * button grey and shows the seconds left; on finish it restores the blue button and the plain
 * label.
 */
package app.account;

import android.graphics.Color;
import android.os.CountDownTimer;

import com.fenlevo.neosdk.base.NeoLanguageData;

public final class CountDownTimerTask extends CountDownTimer {
   public final ForgotCheckCodeDialog owner;

   public CountDownTimerTask(ForgotCheckCodeDialog dialog, long millisInFuture) {
      super(millisInFuture, 1000L);
      this.owner = dialog;
   }

   @Override
   public final void onTick(long millisUntilFinished) {
      this.owner.resendButton.setBackground(DrawableUtil.createRoundedDrawable(Color.parseColor("#8d8d8d"), -1, 0, ViewUtil.dpToPx(this.owner.getRealContext(), 30.0F)));
      // Integer division shows whole seconds: with 59500 ms left the button reads "(59)".
      this.owner.resendButton.setText(NeoLanguageData.getInstance().getString("Neo_getbindcode") + "(" + millisUntilFinished / 1000L + ")");
   }

  @Override
  public final void onFinish() {
      this.owner.resendButton.setBackground(DrawableUtil.createRoundedDrawable(Color.parseColor("#1D9BF0"), -1, 0, ViewUtil.dpToPx(this.owner.getRealContext(), 30.0F)));
      TextViewLocalizer.setLocalizedText("Neo_getbindcode", this.owner.resendButton);
      // Clearing resendTimer marks that no countdown is running.
      this.owner.resendTimer = null;
   }
}
