package app.account;

/**
 * Returns to a reset login page after a password change, creating the shared login view if none
 * exists.
 */
public final class RePasswordDoneTask implements Runnable {
    @Override
    public final void run() {
        if (AccountLoginView.instance == null) {
            AccountLoginView.instance = new AccountLoginView();
        }
        AccountLoginView loginView = AccountLoginView.instance;
        loginView.resetInputs();
        // 8 is View.GONE, which hides the progress indicator.
        loginView.progressView.setVisibility(8);
        PageManager.getInstance().showPage(loginView.contentView);
    }
}
