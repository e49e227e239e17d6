/*
 * Rebuilds the activity's order-type dropdown each time the observed order state list changes: it
 * installs a ChoiceAdapter over the new list, selects the entry whose status id equals the view
 * model's current status, and then attaches an OrderStatusSelectListener holding the same list.
 */
package app.account;

import androidx.lifecycle.Observer;

import com.ixsazo.neo_ui.widget.NeoDropdown;
import com.ixsazo.neo_user.data.OrderStateData;
import com.ixsazo.neo_user.ui.NeoBRecActivity;

import java.util.ArrayList;

public final class OrderStateObserver implements Observer {
    public final NeoBRecActivity activity;

    public OrderStateObserver(NeoBRecActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object orderStates) {
        // The unchecked cast expects the observed value to be an ArrayList of OrderStateData; any
        // other type throws ClassCastException.
        @SuppressWarnings("unchecked")
        ArrayList<OrderStateData> states = (ArrayList<OrderStateData>) orderStates;
        NeoBRecActivity activity = this.activity;
        NeoDropdown orderTypeDropdown = activity.orderTypeDropdown;
        // equals is called on this value below, so the view model's status must not be null.
        String currentOrderType = activity.viewModel.status;
        OrderStatusSelectListener listener =
                new OrderStatusSelectListener(this, states);
        orderTypeDropdown.setAdapter(new ChoiceAdapter(activity, states));
        // Falls back to the first entry when no status id matches the current order type.
        int index = 0;
        // For status ids [a, b, c] and a current status of b, index becomes 1; with no match it
        // stays 0.
        for (int position = 0; position < states.size(); position++) {
            if (currentOrderType.equals(states.get(position).getStatusId())) {
                index = position;
                break;
            }
        }
        orderTypeDropdown.setSelection(index);
        orderTypeDropdown.setOnItemSelectedListener(listener);
    }
}
