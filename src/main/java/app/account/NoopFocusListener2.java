package app.account;

import android.view.View;

/**
 * Focus listener that does nothing on focus change.
 */
public final class NoopFocusListener2 implements View.OnFocusChangeListener {
    /**
     * Focus changes are ignored on purpose.
     */
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
    }
}
