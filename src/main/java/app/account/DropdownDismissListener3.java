package app.account;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.PopupWindow;

import com.fenlevo.neosdk.base.ResUtil;

/**
 * Restores the dropdown arrow background on countryDropdown when the popup closes.
 */
public final class DropdownDismissListener3 implements PopupWindow.OnDismissListener {

    public final BindDialogView2 holder;

    public DropdownDismissListener3(BindDialogView2 view) {
        holder = view;
    }

    @Override
    public final void onDismiss() {
        Drawable drawable = new BitmapDrawable(holder.activity.getResources(), ResUtil.getBitmap(holder.activity, "fenlevo/img/dropdown"));
        holder.countryDropdown.setBackground(drawable);
    }
}
