/*
 * Binds rows of a key/value list, each from an OrderData.SubDataDTO item. onCreateViewHolder
 * inflates the row layout by name, and onBindViewHolder fills the key and value texts and sets up
 * a copy icon. The icon is visible only for items whose isCopy() is true.
 */
package app.account;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.QuickViewHolder;
import com.ixsazo.neo_user.data.OrderData;
import com.fenlevo.neosdk.base.ResUtil;

/**
 * 订单信息键值列表的Adapter
 */
public final class OrderItemAdapter extends BaseQuickAdapter {
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position, @Nullable Object data) {
        // The adapter is raw, so the holder and data are cast. Any item that isn't a SubDataDTO
        // makes the bind throw ClassCastException.
        QuickViewHolder holder = (QuickViewHolder) viewHolder;
        OrderData.SubDataDTO sdkOrder = (OrderData.SubDataDTO) data;
        TextView keyView = holder.getView(ResUtil.getInstance(getContext()).getViewId("tv_key"));
        TextView valueView = holder.getView(ResUtil.getInstance(getContext()).getViewId("tv_value"));
        ImageView copyImg = holder.getView(ResUtil.getInstance(getContext()).getViewId("iv_copy"));
        copyImg.setImageBitmap(ResUtil.getBitmap(getContext(), "fenlevo/img/neo_copy"));
        // The icon's visibility is set both ways on every bind, because a recycled holder may
        // still show the previous item's setting.
        if (sdkOrder.isCopy()) {
            copyImg.setVisibility(View.VISIBLE);
        } else {
            copyImg.setVisibility(View.GONE);
        }
        // A new listener holding the current item replaces the old one, so a reused row copies its
        // own item; a GONE icon can't be tapped.
        copyImg.setOnClickListener(new CopyValueClickListener(this, sdkOrder));
        keyView.setText(sdkOrder.getKey());
        valueView.setText(sdkOrder.getValue());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup viewGroup, int viewType) {
        return new QuickViewHolder(DrawableUtil.getLayoutId(context, "neo_item_order_neob"), viewGroup);
    }
}
