/*
 * Binds order rows whose per-order details expand in place. Each bind looks up views by resource
 * name, sets the fixed arrow image and leaves the title, value and icon to subclass hooks. It then
 * formats the date and builds a nested list of the order's sub items, shown or hidden according to
 * visiblePositions.
 */
package app.account;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.QuickViewHolder;
import com.ixsazo.neo_user.data.OrderData;

import java.util.HashSet;

public abstract class OrderListAdapter extends BaseQuickAdapter<OrderData, QuickViewHolder> {

    /**
     * Holds the adapter positions whose sub list is shown; any position not in the set renders
     * collapsed.
     */
    public HashSet<Integer> visiblePositions = new HashSet<>();

    public final void clearVisiblePositions() {
        // Replacing the set collapses every row on its next bind.
        visiblePositions = new HashSet<>();
    }

    @Override
    public final void onBindViewHolder(QuickViewHolder holder, int position, OrderData item) {
        TextView tvOrderTitle = holder.getView(DrawableUtil.getViewId(getContext(), "tv_order_title"));
        TextView tvOrderTime = holder.getView(DrawableUtil.getViewId(getContext(), "tv_order_time"));
        TextView tvOrderValue = holder.getView(DrawableUtil.getViewId(getContext(), "tv_order_value"));
        ImageView ivArrow = holder.getView(DrawableUtil.getViewId(getContext(), "iv_arrow"));
        ImageView ivNeob = holder.getView(DrawableUtil.getViewId(getContext(), "iv_neob"));
        ivArrow.setImageBitmap(DrawableUtil.loadBitmap(getContext(), "fenlevo/img/jt-bottom"));
        bindArrow(ivNeob, item);
        bindTitle(tvOrderTitle, item);
        tvOrderTime.setText(DateTimeFormatUtil.formatDateTimeString(getContext(), item.getDate()));
        bindValue(tvOrderValue, item);
        RecyclerView rvList = holder.getView(DrawableUtil.getViewId(getContext(), "rv_list"));
        // A new layout manager and OrderItemAdapter are made on every bind, so a recycled holder
        // never shows the previous order's sub items.
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        BaseQuickAdapter<OrderData.SubDataDTO, QuickViewHolder> subAdapter = new OrderItemAdapter();
        subAdapter.addAll(item.getSubData());
        rvList.setAdapter(subAdapter);
        // Both branches set visibility because a recycled view keeps whatever visibility it last
        // had.
        if (visiblePositions.contains(position)) {
            rvList.setVisibility(View.VISIBLE);
        } else {
            rvList.setVisibility(View.GONE);
        }
    }

    public abstract void bindValue(TextView tvOrderValue, OrderData item);

    public abstract void bindTitle(TextView tvOrderTitle, OrderData item);

    public abstract void bindArrow(ImageView ivNeob, OrderData item);

    @Override
    public final QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        // The row layout is resolved by name at runtime, like the view ids above.
        return new QuickViewHolder(DrawableUtil.getLayoutId(context, "neo_item_order"), parent);
    }
}
