/*
 * Click listener for a game entry. It opens that game's official website URL through
 * RouterUtil.loadUrl, using the GameInfoAct it was built with as the context and a true flag.
 */
package app.account;

import android.view.View;

import com.ixsazo.neo_user.data.GameInfoData;
import com.ixsazo.neo_user.ui.GameInfoAct;
import com.fenlevo.neosdk.util.RouterUtil;

public final class OfficialWebsiteClickListener implements View.OnClickListener {
   public final GameInfoAct activity;
   public final GameInfoData.RecentlyListDTO game;

   public OfficialWebsiteClickListener(GameInfoAct activity, GameInfoData.RecentlyListDTO game) {
      this.activity = activity;
      this.game = game;
   }

   @Override
   public final void onClick(View view) {
      RouterUtil.loadUrl(this.activity, this.game.getOfficialWebsiteUrl(), true);
   }
}
