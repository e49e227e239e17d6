/*
 * Handles a pick in a dialing-code popup list: it closes the popup and writes the chosen entry's
 * code onto the host's phone code button.
 */
package app.account;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import java.util.ArrayList;

public final class PopupItemClickListener implements AdapterView.OnItemClickListener {

    public final BindPhoneHandler host;
    public final PopupWindow popupWindow;
    /**
     * The entries in list order, so position indexes this list. Each entry is a key into
     * PhoneListManager's params map.
     */
    public final ArrayList options;

    public PopupItemClickListener(BindPhoneHandler host, PopupWindow popupWindow, ArrayList options) {
        super();
        this.host = host;
        this.popupWindow = popupWindow;
        this.options = options;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // The popup is closed before the lookup. A key absent from params would give the text "
        // +null".
        this.popupWindow.dismiss();

        // Show the dialing code that belongs to the chosen entry
        this.host.phoneCodeButton.setText(StringBuilders.newBuilder(" +").append(PhoneListManager.getInstance().params.get(this.options.get(position))).toString());
    }

}
