/*
 * Opens the bind flow for a tapped channel row: on a child-view click it reads the BindChannelData
 * at that position and passes it, with the stored BindAct, to BindAct.startChannelBind.
 */
package app.account;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsazo.neo_user.data.BindChannelData;
import com.ixsazo.neo_user.ui.BindAct;

public final class BindChannelClickListener implements BaseQuickAdapter.OnItemChildClickListener<BindChannelData> {

    public BindChannelClickListener(BindAct activity, BindChannelAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<BindChannelData, ?> adapter, View view, int position) {
        // The item comes from the adapter given to the constructor, not from the adapter argument
        // of the click.
        BindChannelData data = (BindChannelData) this.adapter.getItem(position);
        BindAct.startChannelBind(activity, data);
    }

    public final BindAct activity;
    public final BindChannelAdapter adapter;
}
