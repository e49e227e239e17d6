/*
 * Shows a list of MessageSource items as RecyclerView rows through BaseQuickAdapter. Each row is
 * inflated from a named layout, and its title and subtitle text views are filled from the item at
 * bind time.
 */
package app.account;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.QuickViewHolder;

public final class CheckItemAdapter extends BaseQuickAdapter<MessageSource, QuickViewHolder> {
    @Override
    protected QuickViewHolder onCreateViewHolder(final Context context, ViewGroup parent, int viewType) {
        // The layout is resolved by its resource name at runtime, so a layout named
        // "neo_uc_check_item" must exist in the app's resources.
        return new QuickViewHolder(DrawableUtil.getLayoutId(context, "neo_uc_check_item"), parent);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, MessageSource item) {
        // View ids are looked up by name on every bind, and the subtitle goes into the view named
        // "tv_result".
        TextView tvTitle = (TextView) holder.getView(DrawableUtil.getViewId(getContext(),"tv_title"));
        TextView tvSub = (TextView) holder.getView(DrawableUtil.getViewId(getContext(),"tv_result"));
        tvTitle.setText(item.getTitle());
        tvSub.setText(item.getSubtitle());
    }
}
