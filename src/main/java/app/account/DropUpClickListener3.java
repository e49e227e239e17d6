/*
 * On a tap, switches the country-code dropdown's background to the dropup image and asks
 * PhoneRebindDialog to show its auto-hint popup for the same holder.
 */
package app.account;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenlevo.neosdk.base.ResUtil;

/**
 * Dropdown up click listener.
 */
public final class DropUpClickListener3 implements View.OnClickListener {
    public final PhoneRebindDialog holder;

    public DropUpClickListener3(PhoneRebindDialog holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The bitmap is loaded by asset path on every tap and wrapped with the activity's
        // resources, so the drawable takes the screen density.
        Bitmap bitmap = ResUtil.getBitmap(
                this.holder.activity, "fenlevo/img/dropup");
        this.holder.countryCodeDropdown.setBackground(
                new BitmapDrawable(this.holder.activity.getResources(), bitmap));
        RelativeLayout panelLayout = this.holder.panelLayout;
        PhoneRebindDialog.showAutoHintPopup(this.holder);
    }
}
