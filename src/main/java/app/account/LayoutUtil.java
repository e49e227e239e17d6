/*
 * Styles a RelativeLayout with a rectangle drawable and returns layout params sized to the given
 * width and height.
 */
package app.account;

import android.widget.RelativeLayout;

import com.fenlevo.neosdk.base.NeoUtils;

public final class LayoutUtil {
  /**
   * The background is set on the container right away, but the returned params are not attached to
   * it, so the caller must apply them.
   */
  public static RelativeLayout.LayoutParams createBackgroundParams(int bgColor, int strokeColor, int strokeWidth,
                                                                   float radius, RelativeLayout container,
                                                                   int screenWidth, int screenHeight) {
    container.setBackground(NeoUtils.createRectangleDrawable(bgColor, strokeColor, strokeWidth, radius));
    return new RelativeLayout.LayoutParams(screenWidth, screenHeight);
  }
}
