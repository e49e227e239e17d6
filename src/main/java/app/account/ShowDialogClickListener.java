/*
 * Click listener that shows the activity's dialog, then sets the positive button's handler so that
 * pressing it applies the selected dates.
 */
package app.account;

import android.content.DialogInterface;
import android.view.View;

import com.ixsazo.neo_user.ui.NeoBRecActivity;

public final class ShowDialogClickListener implements View.OnClickListener {

    public final NeoBRecActivity activity;

    public ShowDialogClickListener(NeoBRecActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        NeoBRecActivity.getDialog(activity).show();

        // The button is fetched after show, since an alert dialog's buttons exist only once it is
        // shown.
        NeoBRecActivity.getDialog(activity).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NeoBRecActivity.applySelectedDates(activity);
            }
        });
    }


}
