package app.account;

import android.view.View;

/**
 * Focus listener that deliberately ignores all focus changes.
 */
public final class EmptyFocusListener implements View.OnFocusChangeListener {
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
    }
}
