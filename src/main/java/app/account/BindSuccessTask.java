package app.account;

import android.app.Dialog;
import android.widget.Toast;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.module.login.LoginManager;

public final class BindSuccessTask implements Runnable {
    public final BindTaskHolder holder;

    public BindSuccessTask(BindTaskHolder bindTaskHolder) {
        holder = bindTaskHolder;
    }

    @Override
    public void run() {
        // The dialog may already be gone, so it is dismissed only when still set.
        Dialog dialog = holder.parent.root.activity.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        Toast.makeText(holder.parent.root.activity, NeoLanguageData.getInstance()
                        .getString("Neo_Bind_Success"), Toast.LENGTH_SHORT).
                show();
        // The activity closes only after the toast is queued, so the success message still shows.
        holder.parent.root.activity.finish();
        // After binding, red dots refresh and any open account switcher is closed.
        RedDotManager.refreshRedDots(true);
        LoginManager.getInstance().dismissSwitchAccount();
    }
}
