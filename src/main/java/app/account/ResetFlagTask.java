/*
 * Creates UserCenterView's shared instance if absent, then sets its canDismiss flag to true.
 */
package app.account;

public final class ResetFlagTask implements Runnable {
    @Override
    public final void run() {
        if (UserCenterView.instance == null) {
            UserCenterView.instance = new UserCenterView();
        }
        UserCenterView.instance.canDismiss = true;
    }
}
