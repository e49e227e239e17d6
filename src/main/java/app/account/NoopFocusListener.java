/*
 * A focus listener whose callback ignores every focus change.
 */
package app.account;

import android.view.View;

public final class NoopFocusListener implements View.OnFocusChangeListener {
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
    }
}
