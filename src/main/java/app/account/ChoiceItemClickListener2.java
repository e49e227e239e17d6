/*
 * Handles a pick from the phone/email choice popup on a BindPage. It closes the popup, shows the
 * chosen label as the hint, and switches between the phone-code view (position 0) and the email
 * view (any other position). It then sets the code field's input type, the title text and the
 * visibility of the image-code and second-code fields. owner.pendingFlag carries the image-code
 * visibility across a switch to email, so it can be restored on the way back to phone.
 */
package app.account;

import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.util.ArrayList;

public final class ChoiceItemClickListener2 implements AdapterView.OnItemClickListener {
    public final BindPage owner;

    public final PopupWindow popupWindow;

    public final TextView hintView;

    public final ArrayList items;

    /**
     * Switches the check view between phone and email depending on the chosen item.
     */
    public ChoiceItemClickListener2(BindPage owner, PopupWindow popupWindow, TextView hintView, ArrayList items) {
        this.owner = owner;
        this.popupWindow = popupWindow;
        this.hintView = hintView;
        this.items = items;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View v, int postion, long p3) {
        popupWindow.dismiss();
        // The hint starts with two spaces. A position past the end of items throws
        // IndexOutOfBoundsException.
        hintView.setHint(StringBuilders.newBuilder("  ").append(items.get(postion)).toString());
        NeoLog.i("showChoiceWindow", "show position:", String.valueOf(postion));

        // This is read before toggling so the email branch can tell whether this click is what
        // switched into email mode.
        boolean wasEmailShown = owner.emailView.getVisibility() == View.VISIBLE;
        if (postion == 0) {
            owner.phoneCodeView.setVisibility(View.VISIBLE);
            owner.emailView.setVisibility(View.GONE);
        } else if (owner.emailView.getVisibility() != View.VISIBLE) {
            owner.phoneCodeView.setVisibility(View.GONE);
            owner.emailView.setVisibility(View.VISIBLE);
        }

        // The branch follows the resulting visibility, not the position.
        if (owner.emailView.getVisibility() != View.VISIBLE) {
            NeoLog.i("showChoiceWindow", "code set TYPE_CLASS_NUMBER。。。。。。", "");
            owner.codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);

            if (owner.titleView != null) {
                LanguageTextUtil.setLanguageText("Neo_DeleteAccount_Title_Phone_Check", owner.titleView);
            }

            // pendingFlag is not cleared here. Both extra fields come back together whenever the
            // flag is still true.
            if (owner.pendingFlag) {
                if (owner.imageCodeView != null) {
                    owner.imageCodeView.setVisibility(View.VISIBLE);
                }
                if (owner.secondCodeEdit != null) {
                    owner.secondCodeEdit.setVisibility(View.VISIBLE);
                }
            }
        } else {
            NeoLog.i("showChoiceWindow", "code set TYPE_CLASS_TEXT。。。。。。", "");
            owner.codeEdit.setInputType(InputType.TYPE_CLASS_TEXT);

            if (owner.titleView != null) {
                LanguageTextUtil.setLanguageText("Neo_DeleteAccount_Title_Email_Check", owner.titleView);
            }

            if (owner.imageCodeView != null) {
                // The flag is saved only when arriving from phone mode; the image view is hidden
                // just below, so a later email pick would otherwise record GONE. Example: phone
                // mode with the image code visible, then pick email: the flag becomes true. Pick
                // email again: the flag is unchanged. Pick position 0: the image code reappears.
                if (!wasEmailShown) {
                    owner.pendingFlag = owner.imageCodeView.getVisibility() == View.VISIBLE;
                }
                owner.imageCodeView.setVisibility(View.GONE);
            }
            if (owner.secondCodeEdit != null) {
                owner.secondCodeEdit.setVisibility(View.GONE);
            }
        }
    }
}
