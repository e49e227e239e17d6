/*
 * On a refresh click, fetches the maintenance time through NeoUtils and hands it to a
 * MaintainTimeCallback. This happens only while the dialog is in maintenance mode and
 * NeoUtils.onCheck does not block the "refresh" action.
 */
package app.account;

import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;

public final class RefreshClickListener implements View.OnClickListener {
    public final ServerMaintenanceDialog host;

    public RefreshClickListener(ServerMaintenanceDialog host) {
        this.host = host;
    }

    public final void onClick(View view) {
        if (!NeoUtils.onCheck("refresh", this.host.activity, false) && this.host.maintenanceMode) {
            NeoUtils.getMaintainTime(this.host.activity, new MaintainTimeCallback(this.host));
        }
    }
}
