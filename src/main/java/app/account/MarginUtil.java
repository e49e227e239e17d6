/*
 * Sets the start margin on the given layout params, then returns a second value scaled the same
 * way for the caller to apply.
 */
package app.account;

import android.widget.RelativeLayout;

public final class MarginUtil {
    public static int applyStartMargin(float startMargin, RelativeLayout.LayoutParams layoutParams, float value) {
        layoutParams.setMarginStart(ScreenScaler.toScaledPx(startMargin));
        return ScreenScaler.toScaledPx(value);
    }
}
