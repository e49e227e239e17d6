/*
 * On click, swaps the country dropdown's background to the drop-up image and then opens the hint
 * popup through BindPhoneHandler.showHintPopup.
 */
package app.account;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.fenlevo.neosdk.base.ResUtil;

public final class DropUpClickListener2 implements View.OnClickListener {

    public final BindPhoneHandler holder;

    public DropUpClickListener2(BindPhoneHandler holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        Bitmap dropUpIcon = ResUtil.getBitmap(holder.activity, "fenlevo/img/dropup");
        // Wrapping the bitmap with the activity's Resources gives the drawable the screen's
        // density.
        holder.countryDropdown.setBackground(new BitmapDrawable(holder.activity.getResources(), dropUpIcon));
        BindPhoneHandler.showHintPopup(holder);
    }
}
