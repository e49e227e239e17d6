/*
 * On click, hides the given layout and opens the login view in the supplied dialog through the
 * shared PhoneLoginForm instance.
 */
package app.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.RelativeLayout;

public final class DialogCloseListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;
    public final RelativeLayout layout;
    @Override
    public void onClick(View v) {
        // Hides the layout and shows the login view, creating the shared PhoneLoginForm on first
        // use.
        layout.setVisibility(View.GONE);
        // The lazy creation is unsynchronized and relies on click callbacks arriving on the main
        // thread.
        if (PhoneLoginForm.instance == null) {
            PhoneLoginForm.instance = new PhoneLoginForm();
        }
        PhoneLoginForm.instance.showLoginView(activity, dialog);
    }

    public DialogCloseListener(Activity activity, Dialog dialog, RelativeLayout layout) {
        this.layout = layout;
        this.activity = activity;
        this.dialog = dialog;
    }

}
