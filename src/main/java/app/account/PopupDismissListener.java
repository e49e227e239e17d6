/*
 * Restores the phone dropdown's background when the popup closes. It builds a BitmapDrawable from
 * the dropdown image that ResUtil loads for the owning dialog's activity, using that activity's
 * resources.
 */
package app.account;

import android.graphics.drawable.BitmapDrawable;
import android.widget.PopupWindow;

import com.fenlevo.neosdk.base.ResUtil;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final LoginInputDialog owner;
    public PopupDismissListener(LoginInputDialog dialog) { this.owner = dialog; }

    @Override
    public final void onDismiss() {
        owner.phoneDropdown.setBackground(
                new BitmapDrawable(owner.activity.getResources(),
                        ResUtil.getBitmap(owner.activity, "fenlevo/img/dropdown")));
    }
}
