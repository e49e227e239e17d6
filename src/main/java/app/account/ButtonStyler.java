/*
 * Re-enables a button and paints its background with the SDK color resource named
 * "colorMediumSeaGreen".
 */
package app.account;

import android.content.Context;
import android.widget.Button;

import com.fenlevo.neosdk.base.ResUtil;

public final class ButtonStyler {
  public ButtonStyler() {
  }

  public static void enableButton(Context context, Button button) {
    button.setEnabled(true);
    button.setBackgroundColor(ResUtil.getColor(context, "colorMediumSeaGreen"));
  }
}
