/*
 * Opens the email binding screen from the host's context through
 * UserMenuFactory.startActivitySafely rather than starting it directly.
 */
package app.account;

import android.content.Intent;

import com.ixsazo.neo_user.ui.BindEmailAct;

public final class BindEmailLauncher implements Runnable {
    public final AvailabilityCallback host;

    public BindEmailLauncher(AvailabilityCallback host) {
        this.host = host;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(host.context, BindEmailAct.class);
        UserMenuFactory.startActivitySafely(host.context, intent);
    }
}
