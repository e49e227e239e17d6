/*
 * Click handler that shows the dialog's loader and requests the server list for the stored game
 * id, with results delivered to the dialog's serversCallBack.
 */
package app.account;

import android.view.View;

import com.fenlevo.neosdk.NeoSDK;

public final class ServerListClickListener implements View.OnClickListener {
    
    public final ServerDialog holder;
    public final String gameId;
    
    public ServerListClickListener(ServerDialog holder, String str) {
        this.holder = holder;
        this.gameId = str;
    }

    @Override
    public final void onClick(View view) {
        final ServerDialog dialog = this.holder;
        final String str = gameId;
        dialog.loader.show();
        // The requested fields form one pipe-separated string, and the fixed arguments "1", "10"
        // and "3" are passed unchanged on every click.
        NeoSDK.getInstance().getServersList(str, "server_id|server_name|first_opentime|utcIdentifier|status", "" + 1, "10", "3", dialog.serversCallBack);
    }
}
