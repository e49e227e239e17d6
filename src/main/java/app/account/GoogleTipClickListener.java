/*
 * Click listener that starts LoginDialog's Google login when the clicked view belongs to an
 * Activity; any other context does nothing.
 */
package app.account;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public final class GoogleTipClickListener implements View.OnClickListener {

    public final void onClick(View v) {
        Context context = v.getContext();
        if (context instanceof Activity) {
            LoginDialog.loginWithGoogle((Activity) v.getContext());
        }
    }
}
