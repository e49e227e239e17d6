/*
 * Sends a clicked menu row to UserMenuFactory with the matching MenuData item and the clicked
 * view.
 */
package app.account;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsazo.neo_user.data.MenuData;

import java.util.ArrayList;

public final class MenuItemClickListener2 implements BaseQuickAdapter.OnItemClickListener<MenuData> {
    public final ArrayList menuItems;

    public MenuItemClickListener2(ArrayList menuItems) {
        this.menuItems = menuItems;
    }

    @Override
    public final void onClick(BaseQuickAdapter<MenuData, ?> adapter, View view, int position) {
        // The position indexes the captured list, not the adapter's own data, so both must keep
        // the same order and size or the wrong item or an IndexOutOfBoundsException results.
        UserMenuFactory.onMenuItemClick((MenuData) this.menuItems.get(position), view);
    }
}
