/*
 * Handles a tap on one icon entry. If the entry's alias is already the saved choice, nothing
 * happens; otherwise a confirm dialog opens, and its OK button passes the entry's icon and a
 * result callback to the host's loadIconsAsync. When that callback receives 0, the chosen alias
 * component is enabled, every other alias in the host's item list is disabled, the choice is saved
 * to preferences and the list is redrawn. The dialog is dismissed whatever the result. The
 * preference key "neo_game_icon_checked" is the state shared by the early return and the final
 * write.
 */
package app.account;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import com.ixsazo.neo_user.data.GameAliasData;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.sharePreferences.NeoPreferencesUtils;

import java.util.List;

public final class GameIconChanger implements View.OnClickListener {
    public final GameIconAdapter host;
    public final GameAliasData aliasData;

    public GameIconChanger(GameIconAdapter host, GameAliasData data) {
        this.host = host;
        this.aliasData = data;
    }

    @Override
    public final void onClick(View view) {
        String s = NeoPreferencesUtils.getCheckGameIcon("neo_game_icon_checked");
        // Tapping the alias already stored under the key returns at once, so no dialog is shown
        // for the current icon.
        if (this.aliasData.getAliasName().equals(s)) return;
        String text = NeoLanguageData.getInstance().getString("Neo_Change_Icon_Tips");
        String br = LocalizedAppender.appendLocalized("Neo_cancel", StringBuilders.newBuilder(""));
        String text2 = NeoLanguageData.getInstance().getString("Neo_sure");
        NeoPayDialog rechargeDialog = new NeoPayDialog(this.host.getContext(), text);
        rechargeDialog.cancelButton.setText(br);
        rechargeDialog.okButton.setText(text2);
        ResultCallback4 callback = new ResultCallback4() {
            @Override
            public final void callback(final Object o) {
                // Only a result of 0 switches the icon; any other value skips straight to
                // dismissing the dialog.
                if (((Integer) o).intValue() == 0) {
                    final GameIconAdapter header = GameIconChanger.this.host;
                    final GameAliasData aliasData = GameIconChanger.this.aliasData;
                    Context context = header.getContext();
                    String aliasName = aliasData.getAliasName();
                    final PackageManager manager = context.getPackageManager();
                    final ComponentName defaultComponent = new ComponentName(context, aliasName);
                    // The chosen alias is enabled before the others are disabled, so at least one
                    // alias stays enabled throughout the switch. The flag 1 is
                    // PackageManager.DONT_KILL_APP, so changing a component state does not stop
                    // the running app.
                    manager.setComponentEnabledSetting(defaultComponent, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 1);
                    // Disable every other launcher alias so only the chosen icon stays visible
                    final List<GameAliasData> items = (List<GameAliasData>) header.getItems();
                    for (int j = 0; j < items.size(); ++j) {
                        final String aliasName2 = items.get(j).getAliasName();
                        // Entries whose name equals the chosen alias are skipped, including any
                        // duplicates of it in the list.
                        if (!aliasData.getAliasName().equals(aliasName2)) {
                            final Context context2 = header.getContext();
                            final PackageManager manager2 = context2.getPackageManager();
                            final ComponentName defaultComponent2 = new ComponentName(context2, aliasName2);
                            manager2.setComponentEnabledSetting(defaultComponent2, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 1);
                        }
                    }
                    // The preference is written only after the component states change, so the
                    // check at the top of onClick matches what was applied.
                    NeoPreferencesUtils.setCheckGameIcon("neo_game_icon_checked", aliasData.getAliasName());
                    header.notifyDataSetChanged();
                }

                if (rechargeDialog != null) {
                    rechargeDialog.dismiss();
                }
            }
        };

        // OK starts the icon load with the callback above; cancel only dismisses the dialog,
        // through PayDialogDismissClickListener.
        rechargeDialog.setButtonListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.loadIconsAsync(host.getContext(), aliasData.getIcon(), callback);
            }
        }, new PayDialogDismissClickListener(rechargeDialog));
        rechargeDialog.show();
    }
}
