/*
 * Binds MenuData items to RecyclerView rows through BaseQuickAdapter. Each row is inflated from
 * the layout resource named "neo_uc_menu_item". Its NeoItemView, found by the id named
 * "neo_item_view", receives the item's title, image URL and red key, with false as the third
 * setData argument. Resource ids are looked up by name on every bind.
 */
package app.account;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.QuickViewHolder;
import com.ixsazo.neo_ui.compontent.NeoItemView;
import com.ixsazo.neo_user.data.MenuData;

public final class MenuAdapter2 extends BaseQuickAdapter {
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i, Object obj) {
        QuickViewHolder quickViewHolder = (QuickViewHolder) viewHolder;
        MenuData menuData = (MenuData) obj;
        ((NeoItemView) quickViewHolder.getView(DrawableUtil.getViewId(getContext(), "neo_item_view"))).setData(menuData.getTitle(), menuData.getImgUrl(), false, menuData.getRedKey());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int i) {
        // The view type argument is ignored, so every row uses the same layout.
        return new QuickViewHolder(DrawableUtil.getLayoutId(context, "neo_uc_menu_item"), viewGroup);
    }
}
