/*
 * Handles a tap on a drawer menu list. It passes the tapped MenuData to
 * UserMenuFactory.onMenuItemClick and then closes the drawer panel. position indexes into
 * menuItems, so this list must match the one the adapter shows.
 */
package app.account;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsazo.neo_user.data.MenuData;

import java.util.ArrayList;

public final class MenuItemClickListener implements BaseQuickAdapter.OnItemClickListener<MenuData> {
    public final ArrayList<MenuData> menuItems;
    public final DrawerLayout drawerLayout;
    public final View drawerContent;

    public MenuItemClickListener(ArrayList<MenuData> menuItems, DrawerLayout drawerLayout, ConstraintLayout drawerContent) {
        this.menuItems = menuItems;
        this.drawerLayout = drawerLayout;
        this.drawerContent = drawerContent;
    }

    @Override
    public final void onClick(BaseQuickAdapter<MenuData, ?> adapter, View view, int position) {
        UserMenuFactory.onMenuItemClick(menuItems.get(position), view);
        // Closing is best-effort: a null drawer is skipped and any exception from closeDrawer is
        // swallowed, and the menu action has already run.
        try {
            DrawerLayout layout = drawerLayout;
            if (layout != null) {
                layout.closeDrawer(drawerContent);
            }
        } catch (Exception ignored) {
        }
    }
}
