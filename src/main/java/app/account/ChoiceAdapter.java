/*
 * Feeds a list of order states to a spinner and shows each state's status name. getView inflates
 * the selected-row layout and getDropDownView the unselected one, and both find their layout and
 * text view ids by name through DrawableUtil.
 */
package app.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixsazo.neo_user.data.OrderStateData;
import com.ixsazo.neo_user.ui.NeoBRecActivity;

import java.util.List;

public final class ChoiceAdapter extends BaseAdapter {

    public Context context;

    /**
     * Every getter reads this list by index, and getCount calls size() on it without checking for
     * null.
     */
    public List<OrderStateData> orderStates;


    public ChoiceAdapter(NeoBRecActivity context, List orderStates) {
        this.context = context;
        this.orderStates = orderStates;
    }

    public int getCount() {
        return this.orderStates.size();
    }

    public Object getItem(int position) {
        return this.orderStates.get(position);
    }

    public long getItemId(int position) {
        // The row id is the position itself.
        return position;
    }

    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // convertView is not used, so each call inflates a new row.
        View itemView = LayoutInflater.from(this.context).inflate(
                DrawableUtil.getLayoutId(this.context, "ui_item_sp_unselect"), null);
        TextView tvName = itemView.findViewById(DrawableUtil.getViewId(this.context, "tv_name"));
        tvName.setText(this.orderStates.get(position).getStatusName());
        return itemView;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = LayoutInflater.from(this.context).inflate(
                DrawableUtil.getLayoutId(this.context, "ui_item_sp_select"), null);
        TextView tvName = itemView.findViewById(DrawableUtil.getViewId(this.context, "tv_name"));
        tvName.setText(this.orderStates.get(position).getStatusName());
        return itemView;
    }
}
