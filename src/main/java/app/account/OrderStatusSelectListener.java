/*
 * Reacts to a selection in an order status dropdown by reloading the order list for the chosen
 * status. The selected position indexes the orderStates list. The status id of the chosen
 * OrderStateData is compared with the view model held by the observer's activity.
 */
package app.account;

import android.view.View;
import android.widget.AdapterView;

import com.ixsazo.neo_user.data.OrderStateData;

import java.util.ArrayList;

public final class OrderStatusSelectListener implements AdapterView.OnItemSelectedListener {
    public final OrderStateObserver observer;
    public final ArrayList orderStates;

    public OrderStatusSelectListener(OrderStateObserver orderStateObserver, ArrayList arrayList) {
        this.observer = orderStateObserver;
        this.orderStates = arrayList;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // The dropdown position must match the index in orderStates; otherwise the wrong status is
        // used or ArrayList throws IndexOutOfBoundsException.
        OrderStateData orderStateData = (OrderStateData) this.orderStates.get(i);
        OrderStateViewModel orderListPage = this.observer.activity.viewModel;
        String statusId = orderStateData.getStatusId();
        // Reload from the first page only when the selected status actually changes
        if (!orderListPage.status.equals(statusId)) {
            // The page is reset before loadOrders, so the list for the new status starts again at
            // page 1.
            orderListPage.pageIndex = 1;
            orderListPage.status = statusId;
            orderListPage.loadOrders(orderListPage.context);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
