/*
 * Handles a tap in the phone-code list. With searchType 0 it writes the chosen country code into
 * the static code fields of PhoneLoginForm and LoginInputDialog. With searchType 1 it stores the
 * item as PhoneListManager's default phone. In every case it finishes the activity.
 */
package app.account;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsazo.neo_user.data.PhoneData;
import com.ixsazo.neo_user.ui.UserPhoneCodeAct;

public final class CountryCodeSelector implements BaseQuickAdapter.OnItemClickListener<PhoneData> {
    public final UserPhoneCodeAct activity;

    public CountryCodeSelector(UserPhoneCodeAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(BaseQuickAdapter<PhoneData, ?> baseQuickAdapter, View view, int pos) {
        int searchType = this.activity.searchType;
        if (searchType == 0) {
            try {
                try {
                    PhoneData data =  this.activity.adapter.getItem(pos);
                    try {
                        // Each field is set in its own try block, so a failure on one field does
                        // not skip the other. If the text cannot be built, the field shows two
                        // spaces instead.
                        PhoneLoginForm.countryCodeView.setText(" +" + data.getCode());
                    } catch (Exception ignored) {
                        PhoneLoginForm.countryCodeView.setText("  ");
                    }
                } catch (Exception ignored) {
                }
                try {
                    PhoneData data =  this.activity.adapter.getItem(pos);
                    try {
                        LoginInputDialog.countryCodeText.setText(" +" + data.getCode());
                    } catch (Exception ignored) {
                        LoginInputDialog.countryCodeText.setText("  ");
                    }
                } catch (Exception ignored) {
                }
            } catch (Exception ignored) {
            }
        } else if (searchType == 1) {
            PhoneListManager.getInstance().defaultPhone = this.activity.adapter.getItem(pos);
        }
        this.activity.finish();
    }
}
