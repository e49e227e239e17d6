/*
 * Responds to a tap on the server maintenance dialog according to the dialog's started flag and
 * its ad loader.
 */
package app.account;

import android.view.View;

import com.fenlevo.neosdk.base.baseutils.ToastHelper;

public final class MaintenanceClickListener implements View.OnClickListener {
    public final ServerMaintenanceDialog banner;

    public MaintenanceClickListener(ServerMaintenanceDialog dialog) {
        this.banner = dialog;
    }

    @Override
    public final void onClick(View it) {
        ServerMaintenanceDialog dialog = this.banner;
        // If the dialog has started but adLoader is null, the tap does nothing. If it has not
        // started yet, a loading toast is shown instead.
        if (dialog.started) {
            if (dialog.adLoader != null) {
                dialog.adLoader.showMessage(dialog.activity, "Server in maintenance");
            }
        } else {
            ToastHelper.toast(dialog.activity, "Advertisement is loading!");
        }

    }
}
