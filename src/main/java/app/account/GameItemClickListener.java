/*
 * Opens a game's page when a list row is tapped. The item at the tapped position is looked up in
 * the stored GamePlayAdapter. Depending on the configured opId, it is opened through RouterUtil
 * either as a download link or as the official website.
 */
package app.account;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsazo.neo_user.data.GameInfoData;
import com.ixsazo.neo_user.ui.GameInfoAct;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.util.RouterUtil;

public final class GameItemClickListener implements BaseQuickAdapter.OnItemClickListener<GameInfoData.GameData> {
    public final GamePlayAdapter adapter;
    public final GameInfoAct activity;

    public GameItemClickListener(GameInfoAct activity,
                                 GamePlayAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(BaseQuickAdapter<GameInfoData.GameData,
                        ?> adapter,
                        View view,
                        int position) {
        // The adapter argument is ignored; the item comes from the adapter given at construction,
        // and a null item does nothing.
        GameInfoData.GameData item = (GameInfoData.GameData) this.adapter.getItem(
            position
        );
        if (item != null) {
            String opId = NeoData.getInstance().getOpId();
            // Only opId "2106" uses the download URL; any other id loads the official site with
            // the flag true.
            if (opId.equals("2106")) {
                RouterUtil.openGoogle(
                    activity,
                    item.getDownloadUrl()
                );
            } else {
                RouterUtil.loadUrl(
                    activity,
                    item.getOfficialWebsiteUrl(),
                    true
                );
            }
        }
    }
}
