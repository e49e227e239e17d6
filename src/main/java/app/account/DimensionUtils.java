/*
 * Converts a value in the given TypedValue unit to pixels using the activity's display metrics;
 * for example, 16 dp at density 2.0 gives 32.
 */
package app.account;

import android.app.Activity;
import android.util.TypedValue;

public final class DimensionUtils {

    public static float applyDimension(Activity activity, int unit, float value) {
        return TypedValue.applyDimension(unit, value, activity.getResources().getDisplayMetrics());
    }
}
