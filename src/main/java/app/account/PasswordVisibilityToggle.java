/*
 * Toggles the bind dialog's password field between plain and masked text. It keeps the dialog's
 * passwordVisible flag in step and swaps the toggle's background image to match.
 */
package app.account;

import android.graphics.drawable.BitmapDrawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import com.fenlevo.neosdk.base.ResUtil;

public final class PasswordVisibilityToggle implements View.OnClickListener {
    
    /**
     * The dialog's flag, not the field's current transformation, decides which way each click
     * goes.
     */
    public final BindDialogView holder;
    public final TextView toggleView;

    public PasswordVisibilityToggle(BindDialogView holder, TextView toggleView) {
        this.holder = holder;
        this.toggleView = toggleView;
    }

    @Override
    public final void onClick(View view) {
       BindDialogView bindDialogView = this.holder;
       // Hidden to visible: shows plain text and the "show_view" image.
       if (!bindDialogView.passwordVisible) {
           bindDialogView.passwordVisible = true;
           bindDialogView.passwordInput.setNeoTransformationMethod(HideReturnsTransformationMethod.getInstance());
           this.toggleView.setBackground(new BitmapDrawable(this.holder.activity.getResources(), ResUtil.getBitmap(this.holder.activity, "fenlevo/img/show_view")));
           return;
       }
       // Visible to hidden: masks the text and uses the "show_view_off" image.
       bindDialogView.passwordVisible = false;
       bindDialogView.passwordInput.setNeoTransformationMethod(PasswordTransformationMethod.getInstance());
       this.toggleView.setBackground(new BitmapDrawable(this.holder.activity.getResources(), ResUtil.getBitmap(this.holder.activity, "fenlevo/img/show_view_off")));
    }
}
