/*
 * Focus change listener whose callback does nothing, so focus changes are ignored.
 */
package app.account;

import android.view.View;

/**
 * @Description: focus 监听
 */

public final class FocusNoOpListener implements View.OnFocusChangeListener {
    public FocusNoOpListener() {
    }

    public void onFocusChange(View view, boolean paramBoolean) {
    }
}
