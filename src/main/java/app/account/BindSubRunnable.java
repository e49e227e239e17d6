package app.account;

import android.app.Activity;

/**
 * Fetches the phone dialing-code list again off the UI thread.
 */
public final class BindSubRunnable implements Runnable {
    public final PhoneListManager manager;
    public final Activity activity;

    public BindSubRunnable(PhoneListManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Passes the activity along; the result callback takes no action in this runnable.
        manager.requestPhoneList(activity, result -> {
        });
    }
}
