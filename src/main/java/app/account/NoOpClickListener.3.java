package app.account;

import android.view.View;

/**
 * Installed on the sign-up button to make clicks do nothing while sign-up is disabled.
 */
public final class NoOpClickListener implements View.OnClickListener {
  @Override
  public void onClick(View view) {
  }
}
