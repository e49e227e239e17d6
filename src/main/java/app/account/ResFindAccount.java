package app.account;

import android.app.Activity;
import android.app.AlertDialog;

import com.fenlevo.neosdk.base.NeoLanguageData;

/**
 * Forgot password: shows the account found for the code; confirming goes on to set a new
 * password for it.
 */
public final class ResFindAccount {
    private final AlertDialog dialog;

    public ResFindAccount(Activity activity, String message, String account, String code) {
        // The account appears on its own line below the message. Confirming passes an empty
        // string, the account and the code to PasswordResetDialog. No negative button is set.
        dialog = new AlertDialog.Builder(activity).setMessage(message + "\n" + account)
                .setPositiveButton(NeoLanguageData.getInstance().getString("Neo_sure"),
                        (d, which) -> new PasswordResetDialog(activity, "", account, code).show())
                .create();
    }

    public void show() {
        dialog.show();
    }
}
