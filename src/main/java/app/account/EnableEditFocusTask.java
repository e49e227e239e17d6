/*
 * Makes the confirm and password edit fields of a PasswordResetDialog touch-focusable and
 * clickable again; it sets only these flags and does not request focus.
 */
package app.account;

import android.view.View;

public final class EnableEditFocusTask implements Runnable {

    public final PasswordResetDialog page;


    public EnableEditFocusTask(PasswordResetDialog notRoleDialog) {
        page = notRoleDialog;
    }

    public final void run() {
        View editView = page.confirmInput.getEdit();
        editView.setFocusableInTouchMode(true);
        editView.setClickable(true);
        View passwordEdit = page.passwordInput.getEdit();
        passwordEdit.setFocusableInTouchMode(true);
        passwordEdit.setClickable(true);
    }
}
