/*
 * Resets the country-code dropdown's background to the dropdown bitmap when its popup closes. The
 * bitmap is loaded through ResUtil on every dismiss.
 */
package app.account;

import android.graphics.drawable.BitmapDrawable;
import android.widget.PopupWindow;

import com.fenlevo.neosdk.base.ResUtil;

public final class DropdownDismissListener5
        implements PopupWindow.OnDismissListener {
    public final PhoneRebindDialog owner;

    /**
     * Restores the dropdown background when the popup closes.
     */
    public DropdownDismissListener5(PhoneRebindDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        owner.countryCodeDropdown.setBackground(new BitmapDrawable(
                owner.activity.getResources(), ResUtil.getBitmap(
                owner.activity, "fenlevo/img/dropdown")));
    }
}
