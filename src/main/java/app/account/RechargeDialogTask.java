/*
 * Shows a dialog offering to recharge Neo coins. The dialog slot on InitErrorReporter acts as a
 * shared guard, so only one such dialog is shown at a time. Confirming opens NeoManager's recharge
 * flow with the stored flag. Confirming, cancelling and any dismissal all clear the slot, so a
 * later run can show the dialog again.
 */
package app.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.module.NeoManager;

/**
 * Recharge dialog runnable.
 */
public final class RechargeDialogTask implements Runnable {
    public final InitErrorReporter holder;
    public final Activity activity;
    public final boolean rechargeFlag;

    public RechargeDialogTask(InitErrorReporter holder, Activity activity, boolean rechargeFlag) {
        this.holder = holder;
        this.activity = activity;
        this.rechargeFlag = rechargeFlag;
    }

    @Override
    public void run() {
        // When a dialog is already held, the run does nothing, so repeated posts don't stack
        // dialogs.
        if (holder.dialog == null) {
            String content = LocalizedAppender.appendLocalized("Neo_NeoB_RECHARGE", StringBuilders.newBuilder(""));
            String cancel = LocalizedAppender.appendLocalized("Neo_cancel", StringBuilders.newBuilder(""));
            String sure = NeoLanguageData.getInstance().getString("Neo_sure");

            holder.dialog = new NeoPayDialog(activity, content);
            holder.dialog.setCancelable(true);
            holder.dialog.titleView.setText(NeoLanguageData.getInstance().getString("Neo_DeleteAccount_Tips"));
            holder.dialog.setCanceledOnTouchOutside(true);
            // Clears the slot on every dismissal, including back presses and outside taps, which
            // the two lines above allow.
            holder.dialog.setNeoOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    holder.dialog = null;
                }
            });
            holder.dialog.cancelButton.setText(cancel);
            holder.dialog.okButton.setText(sure);
            // The first listener opens the recharge flow with rechargeFlag and then closes the
            // dialog; the second listener only closes it. Both clear the slot themselves as well
            // as through the dismiss listener.
            holder.dialog.setButtonListeners(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NeoManager.getInstance().openRechargeNeoCoin(activity, rechargeFlag);
                    holder.dialog.dismiss();
                    holder.dialog = null;
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.dialog.dismiss();
                    holder.dialog = null;
                }
            });
            holder.dialog.show();
        }
    }
}
