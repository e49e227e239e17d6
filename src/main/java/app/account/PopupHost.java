/*
 * Contract for a popup's three texts, its click listener and click handling.
 */
package app.account;

import android.view.View;

public interface PopupHost {
  View.OnClickListener getClickListener();

  String getPrimaryText();

  String getSecondaryText();

  String getActionText();

  void click(View view);
}
