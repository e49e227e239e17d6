/*
 * Records the display's two side lengths once, from the first activity passed to init, and
 * converts design sizes to pixels in proportion to the smaller side.
 */
package app.account;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public final class ScreenScaler {
    public static int longSide, shortSide;
    public static boolean initialized;

    public static void init(Activity activity) {
        // Later calls return at once, so a rotation or another activity does not update the stored
        // sides.
        if (initialized) return;

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int orientation = activity.getResources().getConfiguration().orientation;
        // Only landscape and portrait assign the sides; any other orientation leaves them at 0,
        // and toScaledPx then returns 0.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
            shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            longSide = Math.min(metrics.widthPixels, metrics.heightPixels);
            shortSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        }

        initialized = true;
    }

    // Scales a design size relative to the smaller screen side
    public static int toScaledPx(float designPx) {
        // With a smaller side of 1080 and designPx 34: 34 × 900 / 340 = 90, 90 / 1080 ≈ 0.0833,
        // times 1080 gives 90 px.
        return (int) (Math.min(longSide, shortSide) * ((designPx * 900f / 340f) / 1080));
    }
}
