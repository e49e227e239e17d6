/*
 * Supplies a login host's activity, app context, fragment factory and session handler; TAG is
 * HostFragment's class name plus ".tag".
 */
package app.account;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

public interface LoginHost {
    public static final String TAG = HostFragment.class.getName() + ".tag";

    Activity getActivity2();

    Fragment createFragment(Bundle bundle);

    Context getAppContext();

    InteractiveState getSessionHandler();
}
