/*
 * On click, passes the activity's secret to NeoManager.copyString; the field is read at click
 * time, so whatever value the activity holds then is the one copied.
 */
package app.account;

import android.view.View;

import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.bind.otp.OtpBindActivity;

public final class CopyClickListener implements View.OnClickListener {

    public final OtpBindActivity activity;

    public CopyClickListener(OtpBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NeoManager.getInstance().copyString(this.activity.secret);
    }
}
