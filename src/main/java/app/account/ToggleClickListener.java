/*
 * Flips RegisterLayout's enabled flag on each click and redraws the toggle image and sign-up
 * button to match. Going from enabled to disabled shows on_in, paints the button
 * colorMediumSeaGreen and binds the sign-up click with true. The reverse shows no_in, uses
 * neo_text_color and binds with false.
 */
package app.account;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;

public final class ToggleClickListener implements View.OnClickListener {


    public final RegisterLayout owner;

    public ToggleClickListener(RegisterLayout registerLayout) {
        this.owner = registerLayout;
    }

    @Override
    public final void onClick(View view) {
        // The early return keeps the two branches exclusive, so one click changes the state
        // exactly once.
        if (this.owner.enabled) {
            this.owner.enabled = false;
            this.owner.passwordToggle.setBackground(
                    new BitmapDrawable(this.owner.activity.getResources(),
                            ResUtil.getBitmap(this.owner.activity, "fenlevo/img/on_in")));
            this.owner.signUpButton.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(this.owner.activity, "colorMediumSeaGreen"), -1, 0, 10));
            this.owner.bindSignUpClick(true);
            return;
        }
        this.owner.enabled = true;
        this.owner.passwordToggle.setBackground(
                new BitmapDrawable(this.owner.activity.getResources(),
                        ResUtil.getBitmap(this.owner.activity, "fenlevo/img/no_in")));
        this.owner.signUpButton.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(this.owner.activity, "neo_text_color"), -1, 0, 10));
        this.owner.bindSignUpClick(false);
    }
}
