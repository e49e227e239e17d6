/*
 * Stand-in for BaseRecyclerViewAdapterHelper's TrailingLoadStateAdapter (4.0 beta, not served):
 * one footer row that shows the load state and asks for the next page when it comes into view.
 */
package com.chad.library.adapter.base.loadState.trailing;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadState.LoadState;

public abstract class TrailingLoadStateAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public interface OnTrailingListener {
        void onLoad();

        void onFailRetry();
    }

    private LoadState loadState = new LoadState.NotLoading(false);
    private OnTrailingListener listener;

    public abstract VH onCreateViewHolder(ViewGroup parent, LoadState loadState);

    public abstract void onBindViewHolder(VH holder, LoadState loadState);

    public void setOnLoadMoreListener(OnTrailingListener listener) {
        this.listener = listener;
    }

    public void setLoadState(LoadState loadState) {
        this.loadState = loadState;
        notifyItemChanged(0);
    }

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent, loadState);
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        onBindViewHolder(holder, loadState);
        // Asks for the next page only when the footer row is bound, and the state turns Loading
        // without a redraw, while the library can also start early by a preload distance.
        if (loadState instanceof LoadState.NotLoading && !loadState.getEndOfPaginationReached() && listener != null) {
            loadState = new LoadState.Loading();
            holder.itemView.post(listener::onLoad);
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
