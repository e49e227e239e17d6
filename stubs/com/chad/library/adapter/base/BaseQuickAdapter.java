/*
 * Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (its 4.0 beta package is not
 * served): a RecyclerView adapter over a list of items that binds each row (and its child views' clicks, or an empty view) through
 * onCreateViewHolder/onBindViewHolder with the item, and reports row clicks.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public interface OnItemClickListener<T> {
        void onClick(BaseQuickAdapter<T, ?> adapter, View view, int position);
    }

    public interface OnItemChildClickListener<T> {
        void onItemClick(BaseQuickAdapter<T, ?> adapter, View view, int position);
    }

    private static final int EMPTY_VIEW = -0x100;
    private final List<T> items = new ArrayList<>();
    private final SparseArray<OnItemChildClickListener<T>> childClicks = new SparseArray<>();
    private int emptyLayout;
    private boolean emptyViewEnable;
    public boolean animationEnable;
    private Context context;
    private OnItemClickListener<T> onItemClickListener;

    protected abstract VH onCreateViewHolder(Context context, ViewGroup parent, int viewType);

    protected abstract void onBindViewHolder(VH holder, int position, T item);

    @Override
    @SuppressWarnings("unchecked")
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        if (viewType == EMPTY_VIEW) {
            return (VH) new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(emptyLayout, parent, false)) {
            };
        }
        return onCreateViewHolder(context, parent, viewType);
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        if (isEmptyView()) {
            return;
        }
        for (int i = 0; i < childClicks.size(); i++) {
            View child = holder.itemView.findViewById(childClicks.keyAt(i));
            OnItemChildClickListener<T> l = childClicks.valueAt(i);
            if (child != null) {
                child.setOnClickListener(v -> l.onItemClick(this, v, holder.getAdapterPosition()));
            }
        }
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onClick(this, v, holder.getAdapterPosition());
            }
        });
        onBindViewHolder(holder, position, items.get(position));
    }

    @Override
    public int getItemCount() {
        return isEmptyView() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isEmptyView() ? EMPTY_VIEW : 0;
    }

    private boolean isEmptyView() {
        return items.isEmpty() && emptyViewEnable && emptyLayout != 0;
    }

    /**
     * Only keeps the layout id and ignores the context, and the row is inflated later in
     * onCreateViewHolder, while the library inflates the empty view here with that context.
     */
    public void setEmptyViewLayout(Context context, int layoutId) {
        emptyLayout = layoutId;
    }

    public void setEmptyViewEnable(boolean enable) {
        emptyViewEnable = enable;
        notifyDataSetChanged();
    }

    /**
     * Only stores the flag, and no row animation is ever run, while the library animates rows as
     * they appear.
     */
    public void setAnimationEnable(boolean enable) {
        animationEnable = enable;
    }

    public void addOnItemChildClickListener(int viewId, OnItemChildClickListener<T> listener) {
        childClicks.put(viewId, listener);
    }

    public void add(T item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public Context getContext() {
        return context;
    }

    public List<T> getItems() {
        return items;
    }

    public T getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public void submitList(List<T> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> list) {
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void remove(T item) {
        int i = items.indexOf(item);
        if (i >= 0) {
            items.remove(i);
            notifyItemRemoved(i);
        }
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        onItemClickListener = listener;
    }
}
