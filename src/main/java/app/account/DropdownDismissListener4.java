/*
 * When the bind page's dropdown popup closes, puts the down-arrow image back as the dropdown
 * view's background. The drawable is built with the activity's resources so it matches the screen
 * density.
 */
package app.account;

import android.graphics.drawable.BitmapDrawable;
import android.widget.PopupWindow;

import com.fenlevo.neosdk.base.ResUtil;

// 绑定页面下拉框关闭监听器
public final class DropdownDismissListener4 implements
        PopupWindow.OnDismissListener {
    // 持有绑定页面引用
    public final BindPage holder;

    public DropdownDismissListener4(BindPage bindPage) {
        holder = bindPage;
    }

    // 下拉框关闭时的处理
    @Override
    public void onDismiss() {
        // 恢复下拉框背景
        BitmapDrawable downDrawable = new BitmapDrawable(holder.activity
                .getResources(), ResUtil.getBitmap(holder.activity,
                "fenlevo/img/dropdown"));
        holder.dropdownView.setBackground(downDrawable);
    }
}
