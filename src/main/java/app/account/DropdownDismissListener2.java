/*
 * When the host's popup closes, resets the hint arrow background to the bitmap loaded from
 * "fenlevo/img/dropdown" with the host activity's resources.
 */
package app.account;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.PopupWindow;

import com.fenlevo.neosdk.base.ResUtil;

public final class DropdownDismissListener2 implements PopupWindow.OnDismissListener {
    public final BindPhoneHandler host;

    public DropdownDismissListener2(BindPhoneHandler host) {
        this.host = host;
    }

    @Override
    public final void onDismiss() {
        Bitmap bitmap = ResUtil.getBitmap(host.activity, "fenlevo/img/dropdown");
        host.hintDropdownArrow.setBackground(new BitmapDrawable(host.activity.getResources(), bitmap));
    }
}
