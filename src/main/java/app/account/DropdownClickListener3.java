/*
 * Opens the saved-account dropdown under the login dialog's email field. onClick changes the arrow
 * button to the "dropup" image, inflates a list layout and fills it with an AccountListAdapter
 * over owner.userlist. It then shows a focusable PopupWindow and stores it on the owner. The owner
 * gets item clicks, delete-button clicks and the dismiss event.
 */
package app.account;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class DropdownClickListener3 implements View.OnClickListener {

    public final LoginDialogBuilder owner;

    public DropdownClickListener3(LoginDialogBuilder owner) {
        this.owner = owner;
    }

    public final void onClick(View view) {
        // If the user list is empty, the click does nothing: no popup appears and the arrow does
        // not change.
        if (this.owner.userlist.size() != 0) {
            this.owner.accountChoiceBtn.setBackground(new BitmapDrawable(this.owner.mContext.getResources(),
                    ResUtil.getBitmap(this.owner.mContext, "fenlevo/img/dropup")));
            ResUtil resUtil = ResUtil.getInstance(this.owner.mContext);
            int layoutId = resUtil.getLayoutId("neo_select_list");
            int listLayoutId = resUtil.getIdentifier("input_select_listlayout", "id");
            View layoutView = this.owner.mInflater.inflate(layoutId, null);
            RelativeLayout listLayout = layoutView.findViewById(listLayoutId);
            ListView accountList = layoutView.findViewById(
                    resUtil.getIdentifier("input_select_list", "id"));
            accountList.setDividerHeight(0);
            NeoLog.i("showAccountChoiceWindow",
                    "showAccountChoiceWindow mAccounts:",
                    String.valueOf(this.owner.userlist.size()));

            AccountListAdapter adapter = new AccountListAdapter(
                    this.owner.mContext, this.owner.userlist);
            adapter.setOnItemClickListener(this.owner);
            adapter.setOnDelBtnClickListener(this.owner);
            accountList.setAdapter(adapter);

            // The popup is as wide as the email field's measured width, so the list lines up with
            // the field; measured width is 0 until layout has run.
            this.owner.popupWindow = new PopupWindow(
                    listLayout,
                    this.owner.emailText.getMeasuredWidth(),
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    true);
            // Because the popup is outside-touchable and focusable, a tap elsewhere closes it,
            // which calls the owner's dismiss callback.
            this.owner.popupWindow.setOutsideTouchable(true);
            this.owner.popupWindow.setFocusable(true);
            this.owner.popupWindow.setOnDismissListener(this.owner);
            this.owner.popupWindow.showAsDropDown(this.owner.emailText, 0, 0);
        }
    }
}
