/*
 * Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (its 4.0 beta package is not
 * served): a RecyclerView adapter over a list of items that binds each row through
 * onCreateViewHolder/onBindViewHolder with the item, and reports row clicks.
 */
package com.chad.library.adapter.base;

import android.content.Context;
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

    private final List<T> items = new ArrayList<>();
    private Context context;
    private OnItemClickListener<T> onItemClickListener;

    protected abstract VH onCreateViewHolder(Context context, ViewGroup parent, int viewType);

    protected abstract void onBindViewHolder(VH holder, int position, T item);

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return onCreateViewHolder(context, parent, viewType);
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onClick(this, v, holder.getAdapterPosition());
            }
        });
        onBindViewHolder(holder, position, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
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
