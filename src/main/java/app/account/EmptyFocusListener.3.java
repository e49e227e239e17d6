package app.account;

import android.view.View;

/**
 * A focus listener that does nothing, attached so focus changes have no effect.
 */
public final class EmptyFocusListener implements View.OnFocusChangeListener {
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
    }
}
