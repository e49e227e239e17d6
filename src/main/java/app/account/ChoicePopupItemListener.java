/*
 * Reacts to a pick in a popup list by closing the popup, showing the picked item as the hint and
 * switching the shared BindPhoneHandler form between phone and email fields. Position 0 selects
 * the phone layout and every other position selects the email layout. Afterwards the scroll tips
 * are refreshed and the verification-code input type follows whichever field is shown.
 */
package app.account;

import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.util.ArrayList;

// Criação do Listener para o item clicado na lista
public final class ChoicePopupItemListener implements AdapterView.OnItemClickListener {
    public final BindPhoneHandler choicePanel;
    public final PopupWindow popup;
    public final TextView hintView;
    /**
     * Labels are held in popup order, and position indexes this list directly, so it must match
     * the list the popup displays.
     */
    public final ArrayList items;

    public ChoicePopupItemListener(BindPhoneHandler choicePanel1, PopupWindow popup1, TextView hintView1, ArrayList items1) {
        this.choicePanel = choicePanel1;
        this.popup = popup1;
        this.hintView = hintView1;
        this.items = items1;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 当用户点击列表中的某一项时，popup窗口将被自动关闭
        this.popup.dismiss();
        // The hint is the item's string form prefixed by two spaces.
        this.hintView.setHint("  " + this.items.get(position));
        NeoLog.i("showChoiceWindow", "show position:", String.valueOf(position));
        if (position == 0) {
            // The switch is keyed on phoneCodeButton alone. If that button is already visible, the
            // other three fields are left as they are.
            if (this.choicePanel.phoneCodeButton.getVisibility() != View.VISIBLE) {
                this.choicePanel.phoneCodeButton.setVisibility(View.VISIBLE);
                this.choicePanel.phoneCodeInput.setVisibility(View.VISIBLE);
                this.choicePanel.countryDropdown.setVisibility(View.VISIBLE);
                this.choicePanel.emailInput.setVisibility(View.GONE);
            }
        } else {
            if (this.choicePanel.emailInput.getVisibility() != View.VISIBLE) {
                this.choicePanel.phoneCodeButton.setVisibility(View.GONE);
                this.choicePanel.phoneCodeInput.setVisibility(View.GONE);
                this.choicePanel.countryDropdown.setVisibility(View.GONE);
                this.choicePanel.emailInput.setVisibility(View.VISIBLE);
            }
        }
        this.choicePanel.addScrollTips(this.choicePanel.rootLayout);
        // 设置验证码输入框的数值输入类型
        if (this.choicePanel.emailInput.getVisibility() != View.VISIBLE) {
            NeoLog.i("showChoiceWindow", "code set TYPE_CLASS_NUMBER。。。。。。", "");
            this.choicePanel.verifyCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            // 设置验证码输入框的文本输入类型
            NeoLog.i("showChoiceWindow", "code set TYPE_CLASS_TEXT。。。。。。", "");
            this.choicePanel.verifyCodeInput.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }
}
