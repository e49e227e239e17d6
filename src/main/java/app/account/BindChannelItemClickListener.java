/*
 * Turns a tap on a child view of a bind-channel list item into BindAct.startChannelBind for the
 * BindChannelData at that position.
 */
package app.account;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsazo.neo_user.data.BindChannelData;
import com.ixsazo.neo_user.ui.BindAct;

public final class BindChannelItemClickListener implements BaseQuickAdapter.OnItemChildClickListener<BindChannelData> {

    public final BindAct bindAct;
    public final BindChannelAdapter adapter;

    public BindChannelItemClickListener(BindAct bindAct, BindChannelAdapter adapter) {
        super();
        this.bindAct = bindAct;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<BindChannelData, ?> quickAdapter, View view, int position) {
        // The item is read from the stored adapter, not from the one passed in, so the two must be
        // the same list for position to match.
        BindAct.startChannelBind(this.bindAct, (BindChannelData)this.adapter.getItem(position));
    }

}
