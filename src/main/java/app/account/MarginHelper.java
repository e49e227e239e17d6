package app.account;

import android.widget.RelativeLayout;

/** Scaled margins: sets the start margin and answers the scaled top margin. */
public final class MarginHelper {
    public static int scaledMargin(int start, RelativeLayout.LayoutParams params, float top) {
        params.setMarginStart(ScreenScaler.toScaledPx(start));
        return ScreenScaler.toScaledPx(top);
    }
}
