/*
 * Small view helpers: dp-to-pixel conversion, right-to-left layout detection, and setting a
 * start-side drawable.
 */
package app.account;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.ixsazo.neo_ui.widget.NeoTextView;

public final class ViewUtil {


  public static int dpToPx(Context context, float dp) {
    // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
    // plus 0.5 gives 28 px.
    return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
  }

  public static boolean isRtl(Context context) {

    Resources resources = context.getResources();
    // Layout direction exists only from API 17, so older devices report left-to-right; 1 is
    // View.LAYOUT_DIRECTION_RTL.
    return Build.VERSION.SDK_INT < 17 ? false : resources.getConfiguration().getLayoutDirection() == 1;
  }

  public static void setStartDrawable(NeoTextView textView, Drawable drawable) {
    // The relative form puts the drawable on the start side: left in left-to-right layouts, right
    // in right-to-left ones.
    textView.setCompoundDrawablesRelative(drawable, null, null, null);
  }
}
