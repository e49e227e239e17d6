/*
 * Switches the LoginDialogBuilder password field between plain and masked text on each tap. The
 * holder's isOpen flag and the eye icon are kept matched to the field's current state.
 */
package app.account;

import android.graphics.drawable.BitmapDrawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import com.fenlevo.neosdk.base.ResUtil;

public final class ConfirmPasswordToggleListener implements View.OnClickListener {
    public final LoginDialogBuilder holder;
    public final TextView toggleIcon;

    public ConfirmPasswordToggleListener(LoginDialogBuilder holder, TextView toggleIcon) {
        this.holder = holder;
        this.toggleIcon = toggleIcon;
    }

    @Override
    public void onClick(View v) {
        // isOpen false means the text is masked, so this branch reveals it with
        // HideReturnsTransformationMethod and shows show_view. The else branch masks it again with
        // PasswordTransformationMethod and show_view_off. Starting from false, the first tap
        // reveals and the second masks.
        if (!this.holder.isOpen) {
            this.holder.isOpen = true;
            this.holder.pwdText.setNeoTransformationMethod(HideReturnsTransformationMethod.getInstance());
            this.toggleIcon.setBackground(new BitmapDrawable(this.holder.mContext.getResources(),
                    ResUtil.getBitmap(this.holder.mContext, "fenlevo/img/show_view")));
        } else {
            this.holder.isOpen = false;
            this.holder.pwdText.setNeoTransformationMethod(PasswordTransformationMethod.getInstance());
            this.toggleIcon.setBackground(new BitmapDrawable(this.holder.mContext.getResources(),
                    ResUtil.getBitmap(this.holder.mContext, "fenlevo/img/show_view_off")));
        }
    }
}
