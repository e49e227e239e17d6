/*
 * Click handler that dismisses the owning RewardDialog only when NeoUtils.onCheck for "claim"
 * returns false; when it returns true, the dialog stays open.
 */
package app.account;

import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;

public final class ClaimClickListener implements View.OnClickListener {
    public final RewardDialog owner;

    public ClaimClickListener(RewardDialog rewardDialog) {
        this.owner = rewardDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (!NeoUtils.onCheck("claim", this.owner.activity, true)) {
            this.owner.dismissDialog();
        }
    }
}
