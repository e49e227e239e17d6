/*
 * Handles a tap on a row of the country choice popup by closing the popup and copying the owner's
 * countryList entry at that position into the choice text view, logging it before and after.
 */
package app.account;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class ChoiceItemClickListener3
        implements AdapterView.OnItemClickListener {
    public final LoginInputDialog owner;
    public final PopupWindow popupWindow;
    public final TextView choiceTextView;

    public ChoiceItemClickListener3(LoginInputDialog owner, PopupWindow popupWindow, TextView choiceTextView) {
        this.owner = owner;
        this.popupWindow = popupWindow;
        this.choiceTextView = choiceTextView;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.popupWindow.dismiss();
        NeoLog.i("showChoiceWindow show position info:" + this.owner.countryList.get(position));
        // The entry is appended to an empty builder so any element type becomes its string form;
        // position indexes countryList directly, so the popup's adapter must list the same items
        // in the same order.
        this.choiceTextView.setText(StringBuilders.newBuilder("").append(this.owner.countryList.get(position)).toString());
        NeoLog.i("showChoiceWindow", "show position:", String.valueOf(position));
    }
}
