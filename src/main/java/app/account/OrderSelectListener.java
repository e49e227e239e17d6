/*
 * Toggles a clicked order row's position in the list adapter's visiblePositions set on the
 * activity, then redraws the list so the adapter can pick up the change.
 */
package app.account;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsazo.neo_user.data.OrderData;
import com.ixsazo.neo_user.ui.NeoBRecActivity;

import java.util.HashSet;

public final class OrderSelectListener implements BaseQuickAdapter.OnItemClickListener<OrderData> {
    public final NeoBRecActivity activity;

    public OrderSelectListener(NeoBRecActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(BaseQuickAdapter<OrderData, ?> adapter, View view, int position) {
        OrderListAdapter listAdapter = this.activity.listAdapter;
        HashSet<Integer> visiblePositions = listAdapter.visiblePositions;
        // A first click adds the position and a second click on the same row removes it. Positions
        // are stored, not order ids, so after the data changes a stored number refers to whatever
        // item sits at that index.
        if (visiblePositions.contains(Integer.valueOf(position))) {
            visiblePositions.remove(Integer.valueOf(position));
        } else {
            visiblePositions.add(Integer.valueOf(position));
        }
        // Redraws every row, not just the clicked one, since only the set changed.
        listAdapter.notifyDataSetChanged();
    }
}
