/*
 * On click, changes the country dropdown background to the drop-up bitmap loaded through the
 * handler's activity, then asks BindPhoneHandler to show its hint popup. It reads the handler's
 * fields directly, so countryDropdown and activity must already be set.
 */
package app.account;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenlevo.neosdk.base.ResUtil;

public final class DropUpClickListener implements View.OnClickListener {
    public DropUpClickListener(BindPhoneHandler bindDialogView2) {
        this.panel = bindDialogView2;
    }

    public final BindPhoneHandler panel;

    @Override
    public final void onClick(View view) {
        this.panel.countryDropdown.setBackground(new BitmapDrawable(panel.activity.getResources(),
                ResUtil.getBitmap(this.panel.activity, "fenlevo/img/dropup")));
        RelativeLayout hintLayout = this.panel.hintLayout;
        BindPhoneHandler.showHintPopup(this.panel);
    }
}
