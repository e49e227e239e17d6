/*
 * Handles the upgrade button on a BindDialogView. It reads the email and password inputs, stores
 * them on the form, and checks them in order: both non-empty, email format, then password rules.
 * Each failed check shows a localized toast and stops. When every check passes, it logs the click
 * and starts an UpgradeTask on a worker thread with the checked values.
 */
package app.account;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class UpgradeClickListener implements View.OnClickListener {
    /**
     * The dialog view whose inputs are read and whose label and text fields are written on each
     * click.
     */
    public final BindDialogView form;

    public UpgradeClickListener(BindDialogView owner) {
        super();
        this.form = owner;
    }

    @Override
    public void onClick(View v) {
        // When onCheck returns true for "toUpgrade", the click is ignored and nothing is read or
        // checked.
        if (NeoUtils.onCheck("toUpgrade", this.form.activity, true)) {
            return;
        }
        // Both inputs go through replaceInText with " " and "", and the results are stored on the
        // form for the checks below.
        this.form.label = EditTextHelper.replaceInText(this.form.emailInput, " ", "");
        this.form.text = EditTextHelper.replaceInText(this.form.passwordInput, " ", "");

        // An empty email or an empty password shows the "Neo_account_null" toast at the end of
        // this method.
        if (!TextUtils.isEmpty(this.form.label) && !TextUtils.isEmpty(this.form.text)) {
            if (NeoUtils.isEmail(this.form.label)) {
                // Both password checks must return false to go on. If either returns true, the
                // same "Neo_password_ditto" toast is shown for both kinds of failure.
                if (!NeoUtils.checkPasswordlength(this.form.text) && !NeoUtils.checkPasswordditto(this.form.text)) {

                    NeoLog.i("setUpgradeBtn", "neo sign up:", this.form.label);
                    NeoUtils.logOnClick("dc_neo_sdk_upgrade_botten", 0);

                    try {
                        // The email and password are copied into locals first, so the task keeps
                        // these values even if a later click overwrites the form fields.
                        final BindDialogView upgradeAccountDialogView = this.form;
                        String email = upgradeAccountDialogView.label;
                        String password = upgradeAccountDialogView.text;
                        NeoLog.s("upgradeHttp", "android upgradeHttp########", "");
                        ThreadUtil.runInSubThread(new UpgradeTask(upgradeAccountDialogView, email, password));
                    } catch (Exception e) {
                        // Covers only reading the fields and submitting the task, not the work the
                        // task later does on its thread.
                        NeoLog.i("setUpgradeBtn", "neo sign is Exception:", e.getLocalizedMessage());
                    }

                    return;
                }

                this.form.activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        // Toast duration 1 is Toast.LENGTH_LONG.
                        Toast.makeText(
                                UpgradeClickListener.this.form.activity,
                                StringBuilders.newBuilder("")
                                        .append(NeoLanguageData.getInstance()
                                                .getString("Neo_password_ditto"))
                                        .toString(), 1).show();
                    }
                });
                return;

            } else {
                LocalizedToast.showLocalized("Neo_not_neEmail", StringBuilders.newBuilder(""), this.form.activity);
                return;
            }
        } else {
            LocalizedToast.showLocalized("Neo_account_null", StringBuilders.newBuilder(""), this.form.activity);
            return;
        }

    }
}
