/*
 * Switches the RegisterLayout password field between plain and masked text on each tap. The
 * holder's passwordVisible flag and the eye icon are kept matched to the field.
 */
package app.account;

import android.graphics.drawable.BitmapDrawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import com.fenlevo.neosdk.base.ResUtil;

public final class PasswordToggleListener implements View.OnClickListener {
    public final RegisterLayout holder;
    public final TextView toggleIcon;

    public PasswordToggleListener(RegisterLayout holder, TextView toggleIcon) {
        this.holder = holder;
        this.toggleIcon = toggleIcon;
    }

    @Override
    public void onClick(View v) {
        // When passwordVisible is false, the text is revealed with HideReturnsTransformationMethod
        // and the icon becomes show_view. Otherwise PasswordTransformationMethod masks it again
        // with show_view_off. Starting from false, the first tap reveals and the second masks.
        if (!this.holder.passwordVisible) {
            this.holder.passwordVisible = true;
            this.holder.passwordInput.setNeoTransformationMethod(HideReturnsTransformationMethod.getInstance());
            this.toggleIcon.setBackground(new BitmapDrawable(this.holder.activity.getResources(),
                    ResUtil.getBitmap(this.holder.activity, "fenlevo/img/show_view")));
        } else {
            this.holder.passwordVisible = false;
            this.holder.passwordInput.setNeoTransformationMethod(PasswordTransformationMethod.getInstance());
            this.toggleIcon.setBackground(new BitmapDrawable(this.holder.activity.getResources(),
                    ResUtil.getBitmap(this.holder.activity, "fenlevo/img/show_view_off")));
        }
    }
}
