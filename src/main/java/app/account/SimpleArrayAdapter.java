/*
 * Adapter that shows each string in the list in a row inflated from the "neo_simple_array_item"
 * layout, looked up by name through ResUtil. Rows are recycled with a ViewHolder stored as the
 * view tag. Each row's label height and text size are scaled through ScreenScaler.
 */
package app.account;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.module.NeoManager;

import java.util.ArrayList;

public final class SimpleArrayAdapter extends ArrayAdapter<String> {
    public SimpleArrayAdapter(Activity activity, ArrayList<String> list) {
        // Resource 0 is passed because getView inflates its own layout.
        super(activity, 0, list);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        ResUtil resUtil = ResUtil.getInstance(NeoManager.getInstance().getContext());

        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // The layout and the label id are looked up by name at runtime, not through generated
            // R constants.
            convertView = inflater.inflate(
                    resUtil.getLayoutId("neo_simple_array_item"),
                    null
            );

            holder.label = (TextView) convertView.findViewById(
                    resUtil.getIdentifier("simple_text", "id")
            );
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 调整TextView的布局参数
        ViewGroup.LayoutParams layoutParams = holder.label.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ScreenScaler.toScaledPx(25f);
        holder.label.setLayoutParams(layoutParams);

        // 设置文本和字号
        holder.label.setText(getItem(position));
        // The size is given in pixels because ScreenScaler has already scaled it.
        holder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenScaler.toScaledPx(12f));

        return convertView;
    }

    public static final class ViewHolder {
        public TextView label;
    }
}
