package app.account;

/**
 * Returns to a reset login page after a password change.
 */
public final class RePasswordDoneTask implements Runnable {
    @Override
    public final void run() {
        // The e-mail login page is built anew (empty inputs) in the open login dialog.
        DialogManager manager = DialogManager.getInstance();
        LoginDialogBuilder.getInstance().show(manager.getActivity(), manager.dialog);
    }
}
