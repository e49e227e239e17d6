package app.account;

import android.view.View;

/**
 * Focus listener that does nothing; it only replaces any earlier listener.
 */
public final class EmptyFocusListener implements View.OnFocusChangeListener {
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
    }
}
