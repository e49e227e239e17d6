/*
 * A second focus listener with an empty callback, so focus changes pass unhandled.
 */
package app.account;

import android.view.View;

/**
 * @Description: focus 监听
 */

public final class FocusNoOpListenerAlt implements View.OnFocusChangeListener {
  public FocusNoOpListenerAlt() {}

  public void onFocusChange(View paramView, boolean paramBoolean) {}
}
