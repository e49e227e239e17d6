/*
 * Handles the result of a bind-info refresh for the phone rebind flow. On success it reads the
 * bind-channel entry under key 2, stores its value as the account's phone number and opens the
 * dialog owned by the wrapped PhoneRebindDialog. It shows a toast instead when that entry is
 * missing or its value is empty. On failure it logs the error and shows the error code and
 * message.
 */
package app.account;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Window;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.callback.RefreshBindCallback;
import com.fenlevo.neosdk.module.bind.BindChannelResult;
import com.fenlevo.neosdk.module.bind.BindResult;

import java.util.Map;

public final class BindRefreshCallback implements RefreshBindCallback {
    /**
     * The wrapped dialog's activity is used for every toast, and its panel field is replaced or
     * reused when the dialog is shown.
     */
    public final PhoneRebindDialog mobileView;

    public BindRefreshCallback(PhoneRebindDialog phoneRebindDialog) {
        this.mobileView = phoneRebindDialog;
    }

    @Override
    public final void refreshBindInfo(BindResult bindResult) {
        Map<Integer, BindChannelResult> bindChannelMap = bindResult.getBindChannelMap();
        bindChannelMap.keySet();
        // Key 2 is the channel whose value this flow stores as the phone number; a null entry
        // falls through to the missing-channel toast after the if block.
        BindChannelResult bindChannelResult = bindChannelMap.get(2);
        if (bindChannelResult != null) {
            // A null or empty value counts as not bound, so only a toast is shown and no dialog is
            // opened.
            if (TextUtils.isEmpty(bindChannelResult.getValue())) {
                NeoLog.i("NeoReMobileFView: not Bind!");
                ToastHelper.toast(this.mobileView.activity, "The phone is not bound!");
            } else {
                // The number is stored on the shared AccountInfo singleton before the dialog is
                // built.
                AccountInfo.getInstance().phoneNumber = bindChannelResult.getValue();
                PhoneRebindDialog phoneRebindDialog = this.mobileView;
                phoneRebindDialog.getClass();
                NeoLog.e("NeoReMobileFView to showDialgo！");
                try {
                    // A new Dialog is built only when none exists or the previous one is no longer
                    // showing; a panel still on screen is left alone, so repeated refreshes never
                    // stack two dialogs.
                    if (phoneRebindDialog.panel == null || !phoneRebindDialog.panel.isShowing()) {
                        phoneRebindDialog.panel = new Dialog(phoneRebindDialog.activity);
                        phoneRebindDialog.panel.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        phoneRebindDialog.panel.getWindow().setBackgroundDrawableResource(17170445);
                        phoneRebindDialog.panel.setCancelable(false);
                        phoneRebindDialog.setupDialog(phoneRebindDialog.panel);
                        phoneRebindDialog.panel.show();
                    } else {
                        NeoLog.e("NeoReMobileFView Not closed, no operation！");
                    }
                } catch (Exception e) {
                    // Any exception while building or showing the dialog is turned into a
                    // fixed-code toast and a log entry rather than propagated.
                    ToastHelper.toast(phoneRebindDialog.activity, "1902002");
                    ErrorLogger.logException(e, new StringBuilder().append("NeoReMobileFView login Exception:"));
                }
            }
            // This runs for both the empty and the non-empty value; the return then skips the
            // missing-channel toast below.
            NeoLog.i(StringBuilders.newBuilder("NeoReMobileFView:").append(bindChannelResult.getValue()).toString());
            return;
        }
        NeoLog.i("NeoReMobileFView: not have channelResult!");
        ToastHelper.toast(this.mobileView.activity, "error:not have channelResult!");
    }

    @Override
    public final void onFail(int i, String str) {
        // The code and message from the failed refresh are logged, then passed to
        // NeoUtils.showToast against the dialog's activity.
        NeoLog.i("NeoSDK refreshBindInfo onFail" + i + ":" + str);
        NeoUtils.showToast(this.mobileView.activity, str, i);
    }
}
