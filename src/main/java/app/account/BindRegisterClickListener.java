/*
 * Click handler that either refuses registration with a localized toast or switches the shared
 * dialog over to the registration layout.
 */
package app.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;

public final class BindRegisterClickListener implements View.OnClickListener {
    public final String signUpType;
    public final Activity activity;
    public final RelativeLayout layout;
    public final Dialog dialog;

    public BindRegisterClickListener(Activity activity, RelativeLayout layout,
                              Dialog dialog, String signUpType) {
        this.signUpType = signUpType;
        this.activity = activity;
        this.layout = layout;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Registration is refused when signUpType is "4" or "5", or when AppConfig's regOpen is 0;
        // any other type with regOpen non-zero goes on to the check below.
        if (signUpType.equals("4") || signUpType.equals("5") || AppConfig.getInstance().regOpen == 0) {
            ToastHelper.toast(activity,
                    NeoLanguageData.getInstance().getString("Neo_Registration_Close"));
        } else {
            // A true result from onCheck stops the switch; only false hides this layout and hands
            // the dialog to RegisterLayout.
            boolean m = NeoUtils.onCheck("tosignUp", activity, true);
            if (!m) {
                layout.setVisibility(View.GONE);
                // The same dialog is reused for the registration screen, so the key listener set
                // for the current screen is cleared before RegisterLayout sets the dialog up.
                dialog.setOnKeyListener(null);
                RegisterLayout.getInstance().setupDialog(activity, dialog);
            }

        }
    }
}
