/*
 * Handles a pick from the popup list: the popup closes, and the picker's code field shows a space,
 * a plus sign and the value that PhoneListManager's params maps the chosen option to.
 */
package app.account;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

/**
 * @Description: popup item click listener
 */

public final class PopupItemClickListener2 implements AdapterView.OnItemClickListener {
    public final PhoneRebindDialog picker;
    public final java.util.ArrayList options;
    public final PopupWindow popup;

    public PopupItemClickListener2(PhoneRebindDialog picker, PopupWindow popup, java.util.ArrayList options) {
        this.picker = picker;
        this.popup = popup;
        this.options = options;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        popup.dismiss();
        // Position i indexes options, so options must follow the adapter's order. An option mapped
        // to 44 shows as " +44".
        this.picker.phoneCodeView.setText(
                StringBuilders.newBuilder(" +")
                        .append(
                                PhoneListManager.getInstance().params.get(options.get(i))
                        )
                        .toString()
        );
    }
}
