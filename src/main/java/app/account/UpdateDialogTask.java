/*
 * Builds and shows a non-cancelable update dialog with a localized message and a title that holds
 * the game version. The message defaults to the Neo_update_text text. Three specific game ids
 * switch it to a dedicated key; for any other game, the key Neo_update_text followed by the game
 * id replaces it when that lookup is usable. The first button listener opens the given url, or the
 * app market when the url is empty. The second stores the current time under init_update, calls
 * the callback with 1 and dismisses the dialog.
 */
package app.account;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.callback.LVCallback;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.NeoManager;

public final class UpdateDialogTask implements Runnable {

    public final AppConfig host;
    public final int mode;               // only 2 keeps the cancel view visible
    public final String url;
    public final LVCallback callback;

    public UpdateDialogTask(AppConfig host, int mode, String url, LVCallback callback) {
        this.host = host;
        this.mode = mode;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public final void run() {
        String longUpdateConfig = LocalizedAppender.appendLocalized(
                "Neo_update_text", StringBuilders.newBuilder(""));
        String myUpdate = longUpdateConfig;
        NeoLanguageData.getInstance().getString("Neo_updata_ok");
        NeoLanguageData.getInstance().getString("Neo_updata_cancel");

        if (NeoData.getInstance().getGameId().equals("181")){
            myUpdate = LocalizedAppender.appendLocalized("Neo_goc_updata", StringBuilders.newBuilder(""));
        } else if (NeoData.getInstance().getGameId().equals("175")){
            myUpdate = LocalizedAppender.appendLocalized("Neo_lop_updata", StringBuilders.newBuilder(""));
        } else if (NeoData.getInstance().getGameId().equals("172")){
            myUpdate = LocalizedAppender.appendLocalized("Neo_lod2_updata", StringBuilders.newBuilder(""));
        } else {
            // For a game id of 99 the key looked up is "Neo_update_text99".
            String langUpdate = StringBuilders
                    .newBuilder("")
                    .append(NeoLanguageData.getInstance().getString(
                            StringBuilders.newBuilder("Neo_update_text")
                                    .append(NeoData.getInstance().getGameId())
                                    .toString()))
                    .toString();
            // The per-game text is used only when it is neither empty nor the literal string
            // "null"; otherwise the default text stays.
            if (!TextUtils.isEmpty(langUpdate) && !"null".equals(langUpdate)) {
                myUpdate = langUpdate;
            }
        }

        final NeoPayDialog dialog = new NeoPayDialog(host.activity, myUpdate);
        dialog.setCancelable(false);

        // The title is the localized update word followed by host.gameVersion in parentheses.
        String twoPart = NeoLanguageData.getInstance().getString("Neo_update")
                + "(" + host.gameVersion + ")";
        dialog.titleView.setText(twoPart);

        // For any mode other than 2, the cancel view is hidden when it exists.
        if (mode != 2) {
            View cancelView = dialog.cancelButton;
            if (cancelView != null) {
                cancelView.setVisibility(View.GONE);
            }
        }

        dialog.setButtonListeners(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (!TextUtils.isEmpty(url)) {
                    Intent it = new Intent(Intent.ACTION_VIEW);
                    // FLAG_ACTIVITY_NEW_TASK lets the view intent start from a context that may
                    // not be an Activity. This listener does not dismiss the dialog.
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    it.setData(Uri.parse(url));
                    NeoManager.getInstance().getContext().startActivity(it);
                } else {
                    NeoUtils.openMarket(NeoManager.getInstance().getContext());
                }
            }
        }, new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The time is saved as its decimal string by concatenating it with an empty
                // string. The callback is skipped when null, but the dialog is still dismissed.
                long times = NeoUtils.getTimes(false);
                PreferencesHelper.saveString(NeoManager.getInstance().getContext(), "init_update", "init_update", "" + times);
                if (callback != null) {
                    callback.call(1);
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
