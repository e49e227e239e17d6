/*
 * On click, swaps the rebind dialog's country code dropdown background to the up-arrow image, then
 * opens the auto-hint popup through PhoneRebindDialog.
 */
package app.account;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenlevo.neosdk.base.ResUtil;

// 实现国家代码选择下拉框的点击监听器
public final class DropupClickListener implements View.OnClickListener {
    // 持有手机重新绑定对话框的引用
    public final PhoneRebindDialog host;

    public DropupClickListener(PhoneRebindDialog dialog) {
        this.host = dialog;
    }

    // 处理点击事件
    @Override
    public void onClick(View v) {
        BitmapDrawable upDrawable = new BitmapDrawable(host.dialog.getContext().getResources(),
                ResUtil.getBitmap(host.dialog.getContext(), "fenlevo/img/dropup"));
        // The arrow is swapped before the popup opens, so the up image is already in place when
        // the popup appears.
        host.countryCodeDropdown.setBackground(upDrawable);

        RelativeLayout panelLayout = host.panelLayout;
        PhoneRebindDialog.showAutoHintPopup(host);
    }
}
