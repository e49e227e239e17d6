/*
 * Stand-in for BaseRecyclerViewAdapterHelper's QuickAdapterHelper (4.0 beta, not served): joins a
 * list adapter and its trailing load-state row into one adapter.
 */
package com.chad.library.adapter.base;

import androidx.recyclerview.widget.ConcatAdapter;

import com.chad.library.adapter.base.loadState.LoadState;
import com.chad.library.adapter.base.loadState.trailing.TrailingLoadStateAdapter;

public final class QuickAdapterHelper {
    private final ConcatAdapter adapter;
    private final TrailingLoadStateAdapter<?> trailing;

    private QuickAdapterHelper(BaseQuickAdapter<?, ?> content, TrailingLoadStateAdapter<?> trailing) {
        this.trailing = trailing;
        adapter = trailing == null ? new ConcatAdapter(content) : new ConcatAdapter(content, trailing);
    }

    public ConcatAdapter getAdapter() {
        return adapter;
    }

    public void setTrailingLoadState(LoadState loadState) {
        if (trailing != null) {
            trailing.setLoadState(loadState);
        }
    }

    public static final class Builder {
        private final BaseQuickAdapter<?, ?> content;
        private TrailingLoadStateAdapter<?> trailing;

        public Builder(BaseQuickAdapter<?, ?> content) {
            this.content = content;
        }

        public Builder setTrailingLoadStateAdapter(TrailingLoadStateAdapter<?> trailing) {
            this.trailing = trailing;
            return this;
        }

        public QuickAdapterHelper build() {
            return new QuickAdapterHelper(content, trailing);
        }
    }
}
