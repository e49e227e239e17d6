/*
 * Button handler that starts a bind flow. When NeoUtils.onCheck does not reject the "toBind" click
 * for the dialog's activity, it posts a RewardDialogTask onto that activity's UI thread. The task
 * carries the game data and bind type given at construction.
 */
package app.account;

import android.app.Activity;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.data.GameData;

public final class BindClickListener implements View.OnClickListener {
    public final RewardDialog presenter;
    public final GameData gameData;
    public final String bindType;

    public BindClickListener(RewardDialog dialog, GameData gameData, String str) {
        this.presenter = dialog;
        this.gameData = gameData;
        this.bindType = str;
    }

    @Override
    public final void onClick(View view) {
        // A true result from onCheck skips the click entirely, so nothing is posted.
        if (!NeoUtils.onCheck("toBind", this.presenter.activity, true)) {
            RewardDialog dialog = this.presenter;
            Activity activity = dialog.activity;
            activity.runOnUiThread(new RewardDialogTask(dialog, activity, this.gameData, this.bindType));
        }
    }
}
