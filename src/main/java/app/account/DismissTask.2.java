package app.account;

/**
 * Marks the shared {@link UserCenterView} as dismissable, creating it first if needed.
 */
public final class DismissTask implements Runnable {
    @Override
    public final void run() {
        if (UserCenterView.instance == null) {
            UserCenterView.instance = new UserCenterView();
        }

        UserCenterView.instance.canDismiss = true;
    }
}
