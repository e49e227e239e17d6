/*
 * Binds MsgData items to rows of a message list whose layout and views are looked up by resource
 * name at runtime through DrawableUtil. Each row shows the content as title, a formatted create
 * time, a check image and an unread marker. The check image depends on the adapter's own set of
 * ids, while the unread marker depends only on the item's isRead flag.
 */
package app.account;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.QuickViewHolder;
import com.ixsazo.neo_user.data.MsgData;

import java.util.HashSet;

public final class MsgListAdapter extends BaseQuickAdapter {
    /**
     * Starts empty and is filled from outside, so until something adds ids every row shows the
     * unselected checkbox.
     */
    public HashSet<String> readMsgIds = new HashSet<>();

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, Object item) {
        QuickViewHolder quickHolder = (QuickViewHolder) holder;
        MsgData msgData = (MsgData) item;
        ImageView checkImageView = (ImageView) quickHolder.getView(DrawableUtil.getViewId(getContext(), "iv_check"));
        HashSet<String> readIds = this.readMsgIds;
        // An id missing from the set gets the unselected checkbox drawable; a matching id gets a
        // bitmap loaded from the asset path instead.
        if (!readIds.contains(msgData.getId())) {
            checkImageView.setImageResource(DrawableUtil.getInstance().getResourceId(getContext(), "checkbox_unselect_bg", "drawable"));
        } else {
            checkImageView.setImageBitmap(DrawableUtil.loadBitmap(checkImageView.getContext(), "fenlevo/img/user_msg/msg_readed"));
        }
        ((TextView) quickHolder.getView(DrawableUtil.getViewId(getContext(), "tv_title"))).setText(msgData.getContent());
        ((TextView) quickHolder.getView(DrawableUtil.getViewId(getContext(), "tv_time"))).setText(DateTimeFormatUtil.formatDateTimeString(getContext(), msgData.getCreate_time()));
        // The marker is hidden for messages already read and shown otherwise, whatever the id set
        // holds.
        ImageView imageView = (ImageView) quickHolder.getView(DrawableUtil.getViewId(getContext(), "iv_read"));
        if (msgData.isRead()) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int viewType) {
        // The layout id is resolved by name each time a holder is created; a name missing from the
        // resources would give an invalid id here.
        return new QuickViewHolder(DrawableUtil.getLayoutId(context, "neo_msg_item_msg"), viewGroup);
    }
}
