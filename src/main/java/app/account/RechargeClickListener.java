/*
 * Opens the card's last recharge URL through RouterUtil when the card is clicked.
 */
package app.account;

import android.view.View;

import com.ixsazo.neo_user.data.GameInfoData;
import com.ixsazo.neo_user.ui.GameInfoAct;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.util.RouterUtil;

public final class RechargeClickListener implements View.OnClickListener {

    public final GameInfoAct host;
    public final GameInfoData.RecentlyListDTO cardData;

    public RechargeClickListener(GameInfoAct host, GameInfoData.RecentlyListDTO cardData) {
        this.host = host;
        this.cardData = cardData;
    }

    @Override
    public final void onClick(View v) {
        // equals is called on this value, so a null URL throws here.
        String data = cardData.getLastRechargeUrl();
        // Both branches load the same URL. For any value other than this fixed coin-recharge
        // route, getGameData is called first.
        if (data.equals("neosdk://neocoins//recharge")) {
            RouterUtil.loadUrl(host, data, true);
        } else {
            NeoManager.getInstance().getGameData();
            RouterUtil.loadUrl(host, data, true);
        }
    }
}
