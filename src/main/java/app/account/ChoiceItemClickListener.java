/*
 * Handles a pick from a LoginInputDialog's login-type popup. It closes the popup, shows the chosen
 * entry as the hint field's hint, resets the dialog's lists and UI state, then sets mode and field
 * visibility from the position. Position 0 gives mode 1 with the email field, 1 gives mode 2 with
 * email plus phone text and country dropdown, and 2 gives mode 3 with phone field, phone text and
 * country dropdown while the email field is hidden.
 */
package app.account;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

import java.util.ArrayList;

public final class ChoiceItemClickListener implements AdapterView.OnItemClickListener {
    public final ArrayList choices;
    public final PopupWindow popup;
    public final TextView hintView;
    public final LoginInputDialog owner;

    public ChoiceItemClickListener(LoginInputDialog loginInputDialog, PopupWindow popupWindow, TextView textView, ArrayList arrayList) {
        this.owner = loginInputDialog;
        this.popup = popupWindow;
        this.hintView = textView;
        this.choices = arrayList;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.popup.dismiss();
        this.hintView.setHint(StringBuilders.newBuilder("").append(this.choices.get(position)).toString());
        NeoLog.i("showChoiceWindow", "show position:", String.valueOf(position));
        this.owner.first = false;
        // Earlier lists are cleared and first is reset before the new mode builds its fields.
        this.owner.clearLists();
        ThreadUtil.runInUiThread(new UiStateTask(this.owner, true));
        // Position 0 selects mode 1 and re-shows the email field; the phone and country controls
        // are hidden by the else branches of the two checks below.
        if (position == 0) {
            this.owner.mode = 1;
            if (this.owner.emailInput != null) {
                this.owner.emailInput.setVisibility(View.VISIBLE);
            }

        }
        // This check is not chained to the one above, so positions 0 and 2 also fall into its
        // else, which hides the phone text and phone dropdown.
        if (position == 1) {
            this.owner.mode = 2;
            if (this.owner.emailInput != null) {
                this.owner.emailInput.setVisibility(View.VISIBLE);
            }
            this.owner.addPhoneText(this.owner.relativeLayout);
            this.owner.addCountryDropdown(this.owner.relativeLayout);

        } else {
            if (this.owner.phoneText != null) {
                NeoLog.e("checkUser != null");
                this.owner.phoneText.setVisibility(View.GONE);
            } else {
                NeoLog.e("checkUser  == null");
            }
            if (this.owner.phoneDropdown != null) {
                this.owner.phoneDropdown.setVisibility(View.GONE);
            }
        }
        // For position 2, phoneText was just hidden by the else above before addPhoneText runs
        // here; all three controls are added to the dialog's relativeLayout.
        if (position == 2) {
            this.owner.mode = 3;
            this.owner.addPhoneField(this.owner.relativeLayout);
            this.owner.addPhoneText(this.owner.relativeLayout);
            this.owner.addCountryDropdown(this.owner.relativeLayout);
            if (this.owner.emailInput != null) {
                this.owner.emailInput.setVisibility(View.GONE);
            }
        } else {
            // countryCodeText is a static field of LoginInputDialog, so hiding it affects every
            // dialog instance that shares it.
            if (LoginInputDialog.countryCodeText != null) {
                LoginInputDialog.countryCodeText.setVisibility(View.GONE);
            }
            if (this.owner.countryDropdown != null) {
                this.owner.countryDropdown.setVisibility(View.GONE);
            }
            if (this.owner.phoneInput != null) {
                this.owner.phoneInput.setVisibility(View.GONE);
            }

        }
    }
}
