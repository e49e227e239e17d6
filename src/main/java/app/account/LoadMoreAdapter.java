/*
 * Footer adapter for a paged RecyclerView list: it inflates the neo_item_load_more layout, found
 * by name at runtime, and sets its tv_nodata text from the trailing load state.
 */
package app.account;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadState.LoadState;
import com.chad.library.adapter.base.loadState.trailing.TrailingLoadStateAdapter;
import com.chad.library.adapter.base.viewholder.QuickViewHolder;

public final class LoadMoreAdapter extends TrailingLoadStateAdapter {

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull LoadState loadState) {
        View view = holder.itemView;
        TextView tvNoData = view.findViewById(DrawableUtil.getViewId(view.getContext(), "tv_nodata"));
        // Only the NotLoading state changes the text: when pagination has reached its end the
        // localized Neo_UC_NO_DATA string is shown, otherwise the text is cleared; loading and
        // error states leave whatever text was last set.
        if (loadState instanceof LoadState.NotLoading) {
            boolean isNoMore = loadState.getEndOfPaginationReached();
            if (isNoMore) {
                LanguageTextUtil.setLanguageText("Neo_UC_NO_DATA", tvNoData);
            } else {
                tvNoData.setText("");
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, @NonNull LoadState loadState) {
        int layoutId = DrawableUtil.getLayoutId(viewGroup.getContext(), "neo_item_load_more");
        return new QuickViewHolder(layoutId, viewGroup);
    }
}
