/*
 * Runnable that marks the shared UserCenterView instance as dismissible, creating that instance
 * first if none exists.
 */
package app.account;

public final class DismissTask implements Runnable {
    @Override
    public final void run() {
        if (UserCenterView.instance == null) {
            UserCenterView.instance = new UserCenterView();
        }
        UserCenterView.instance.canDismiss = true;
    }
}
