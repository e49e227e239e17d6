/*
 * Focus listener that does nothing on any focus change.
 */
package app.account;

import android.view.View;

public final class EmptyFocusListener2 implements View.OnFocusChangeListener {
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
    }
}
