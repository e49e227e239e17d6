/*
 * Click handler that hides a layout and shows the phone login view in the given dialog, creating
 * the shared PhoneLoginForm on first use.
 */
package app.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.RelativeLayout;

public final class HideLayoutClickListener implements View.OnClickListener {
    
    public final Dialog dialog;
    public final Activity activity;
    public final RelativeLayout layout;
    
    public HideLayoutClickListener(Activity activity, Dialog dialog, RelativeLayout layout) {
        this.layout = layout;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.layout.setVisibility(View.GONE);
        // The form is created lazily, so later clicks reuse the same instance.
        if (PhoneLoginForm.instance == null) {
            PhoneLoginForm.instance = new PhoneLoginForm();
        }
        PhoneLoginForm.instance.showLoginView(this.activity, this.dialog);
    }
}
