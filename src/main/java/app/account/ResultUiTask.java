package app.account;

/**
 * After the deletion request is withdrawn: the notice dialog closes.
 */
public final class ResultUiTask implements Runnable {
    public final ApplyClickListener owner;

    public ResultUiTask(ApplyClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // This touches a dialog, so it has to run on the UI thread.
        owner.dialog.dismiss();
    }
}
