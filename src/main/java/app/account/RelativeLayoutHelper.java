/*
 * Adds the child to the container with its params and returns new RelativeLayout params of the
 * given width and height for the caller's next view.
 */
package app.account;

import android.widget.RelativeLayout;
import android.widget.TextView;

public final class RelativeLayoutHelper {
   public static RelativeLayout.LayoutParams addViewWithParams(RelativeLayout container, TextView child, RelativeLayout.LayoutParams childParams, int width, int height) {
      container.addView(child, childParams);
      return new RelativeLayout.LayoutParams(width, height);
   }
}
