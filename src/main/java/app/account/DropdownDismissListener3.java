/*
 * When the popup is dismissed, this resets the bind-phone handler's country dropdown background to
 * the "fenlevo/img/dropdown" bitmap. The bitmap is loaded again through ResUtil, from the holder's
 * activity resources, on every dismissal.
 */
package app.account;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.PopupWindow;

import com.fenlevo.neosdk.base.ResUtil;

public final class DropdownDismissListener3 implements PopupWindow.OnDismissListener {

    public final BindPhoneHandler holder;

    public DropdownDismissListener3(BindPhoneHandler view) {
        holder = view;
    }

    @Override
    public final void onDismiss() {
        Drawable drawable = new BitmapDrawable(holder.activity.getResources(), ResUtil.getBitmap(holder.activity, "fenlevo/img/dropdown"));
        holder.countryDropdown.setBackground(drawable);
    }
}
