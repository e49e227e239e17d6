/*
 * Popup dismiss listener that restores the host dialog's email dropdown button to its default
 * dropdown image once the list closes.
 */
package app.account;

import android.graphics.drawable.BitmapDrawable;
import android.widget.PopupWindow;

import com.fenlevo.neosdk.base.ResUtil;

public final class DropdownDismissListener implements PopupWindow.OnDismissListener {
    public final LoginInputDialog host;

    public DropdownDismissListener(LoginInputDialog host) {
        this.host = host;
    }

    @Override
    public final void onDismiss() {
        LoginInputDialog loginInputDialog = host;
        // The bitmap is loaded by ResUtil from the activity's assets and wrapped against the
        // activity's resources on every dismiss.
        loginInputDialog.emailDropdown.setBackground(
            new BitmapDrawable(
                loginInputDialog.activity.getResources(),
                ResUtil.getBitmap(loginInputDialog.activity, "fenlevo/img/dropdown")
            )
        );
    }
}
