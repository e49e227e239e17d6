/*
 * On click, passes one order sub-item's value to NeoUtils.copyString, using the adapter's context.
 * The adapter and the item are both fixed when the listener is built.
 */
package app.account;

import android.view.View;

import com.ixsazo.neo_user.data.OrderData;
import com.fenlevo.neosdk.base.NeoUtils;

public final class CopyValueClickListener implements View.OnClickListener {
    public final OrderItemAdapter row;
    public final OrderData.SubDataDTO item;

    public CopyValueClickListener(OrderItemAdapter orderItemAdapter, OrderData.SubDataDTO subDataDTO) {
        row = orderItemAdapter;
        this.item = subDataDTO;
    }

    @Override
    public final void onClick(View view) {
        NeoUtils.copyString(row.getContext(), item.getValue());
    }
}
