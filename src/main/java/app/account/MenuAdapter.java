/*
 * Recycler adapter that renders each MenuData item as a NeoItemView from the neo_uc_menu_item
 * layout, passing the item's title, image URL and red key to the view.
 */
package app.account;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.QuickViewHolder;
import com.ixsazo.neo_ui.compontent.NeoItemView;
import com.ixsazo.neo_user.data.MenuData;

public final class MenuAdapter extends BaseQuickAdapter {
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, Object data) {
        QuickViewHolder quickViewHolder = (QuickViewHolder) holder;
        MenuData menuData = (MenuData) data;

        // Ids are resolved by resource name through DrawableUtil on every bind, so the layout must
        // contain a view named neo_item_view.
        NeoItemView neoItemView = (NeoItemView) quickViewHolder.getView(DrawableUtil.getViewId(getContext(), "neo_item_view"));
        neoItemView.setData(menuData.getTitle(), menuData.getImgUrl(), true, menuData.getRedKey());
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(DrawableUtil.getLayoutId(context, "neo_uc_menu_item"), parent);
    }
}
