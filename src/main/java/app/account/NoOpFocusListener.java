/*
 * Focus-change listener that ignores every focus change it receives.
 */
package app.account;

import android.view.View;

public final class NoOpFocusListener implements View.OnFocusChangeListener {
    @Override
    public final void onFocusChange(View view, boolean bl) {
    }
}
