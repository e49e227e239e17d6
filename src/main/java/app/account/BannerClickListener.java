/*
 * Handles a tap on a game banner by looking up the tapped item in the adapter and opening one of
 * its URLs. The operator id decides whether that is the download URL or the official website.
 */
package app.account;

import com.ixsazo.neo_user.data.GameInfoData;
import com.ixsazo.neo_user.ui.GameInfoAct;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.util.RouterUtil;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.listener.OnBannerListener;

public final class BannerClickListener implements OnBannerListener {
    public final GameInfoAct activity;
    public final BannerImageAdapter adapter;

    public BannerClickListener(GameInfoAct activity, GameBannerAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }


    @Override
    public final void OnBannerClick(Object data, int position) {
        // The data argument is not used; the item is fetched again by position and cast, so the
        // adapter must hold GameInfoData.GameData entries.
        GameInfoData.GameData gameData = (GameInfoData.GameData) adapter.getData(position);
        if (gameData != null) {
            // Operator id "2106" opens the download URL through RouterUtil; any other id loads the
            // official website URL.
            if (NeoData.getInstance().getOpId().equals("2106")) {
                RouterUtil.openGoogle(activity, gameData.getDownloadUrl());
            } else {
                RouterUtil.loadUrl(activity, gameData.getOfficialWebsiteUrl(), true);
            }
        }
    }
}
