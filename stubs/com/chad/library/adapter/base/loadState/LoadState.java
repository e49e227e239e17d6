/*
 * Stand-in for BaseRecyclerViewAdapterHelper's LoadState (4.0 beta, not served): the state of a
 * paged list's trailing row.
 */
package com.chad.library.adapter.base.loadState;

public abstract class LoadState {
    private final boolean endOfPaginationReached;

    LoadState(boolean endOfPaginationReached) {
        this.endOfPaginationReached = endOfPaginationReached;
    }

    public boolean getEndOfPaginationReached() {
        return endOfPaginationReached;
    }

    public static final class NotLoading extends LoadState {
        public NotLoading(boolean endOfPaginationReached) {
            super(endOfPaginationReached);
        }
    }

    public static final class Loading extends LoadState {
        public Loading() {
            super(false);
        }
    }
}
