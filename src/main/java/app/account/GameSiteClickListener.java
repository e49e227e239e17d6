/*
 * Opens a fixed game-listing web page through RouterUtil when the attached view is clicked, using
 * the game info activity as context.
 */
package app.account;

import android.view.View;

import com.ixsazo.neo_user.ui.GameInfoAct;
import com.fenlevo.neosdk.util.RouterUtil;

public final class GameSiteClickListener implements View.OnClickListener {
    public final GameInfoAct activity;
    public GameSiteClickListener(GameInfoAct act){activity = act;}
    @Override
    public final void onClick(View v) {
        RouterUtil.openWeb(activity, "https://www.gamestudio.example/games.html");
    }
}
