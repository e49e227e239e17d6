/*
 * Opens a dropdown under the bind dialog's account hint field offering two localized choices,
 * phone and email. It builds a ListView inside a rounded white RelativeLayout and shows it in a
 * focusable PopupWindow. Item taps go to ChoicePopupItemListener, and dismissal goes to
 * DropdownDismissListener2, both bound to the same BindPhoneHandler.
 */
package app.account;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;

import java.util.ArrayList;

public final class HintDropdownClickListener implements View.OnClickListener
{
	public final BindPhoneHandler bindDialogView2;

	public HintDropdownClickListener(BindPhoneHandler paramBindDialogView2)
	{
		this.bindDialogView2 = paramBindDialogView2;
	}

	@Override
	public final void onClick(View paramView)
	{
		// Switches the arrow to the dropup image while the list is open.
		this.bindDialogView2.hintDropdownArrow.setBackground(new BitmapDrawable(this.bindDialogView2.activity.getResources(), 
			ResUtil.getBitmap(this.bindDialogView2.activity, "fenlevo/img/dropup")));
		TextView newAccountHint = this.bindDialogView2.newAccountHint;

		ResUtil localResUtil = ResUtil.getInstance(this.bindDialogView2.activity);
		ArrayList localArrayList = new ArrayList();
		localArrayList.add(NeoLanguageData.getInstance().getString("Neo_phone"));
		localArrayList.add(NeoLanguageData.getInstance().getString("Neo_new_neoEmail"));
		ListView listView = new ListView(this.bindDialogView2.activity);
		listView.setDividerHeight(0);
		listView.setAdapter(new ArrayAdapter(this.bindDialogView2.activity, localResUtil.getLayoutId("item_auto_hint"), localArrayList));
		RelativeLayout localRelativeLayout = new RelativeLayout(this.bindDialogView2.activity);
		localRelativeLayout.setBackground(NeoUtils.createRectangleDrawable(-1, -1, 0, 10));
		localRelativeLayout.addView(listView);
		// The popup is as wide as the hint field's last measured width, and -2 lets its height
		// wrap the two rows.
		PopupWindow popupWindow = new PopupWindow(localRelativeLayout, newAccountHint.getMeasuredWidth(), -2, true);
		// Outside touches and focus let a tap elsewhere dismiss the popup, which fires the dismiss
		// listener below.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOnDismissListener(new DropdownDismissListener2(this.bindDialogView2));
		// The listener gets the popup, the hint view and this list, so a chosen row can be matched
		// to its label and the popup closed.
		listView.setOnItemClickListener(new ChoicePopupItemListener(this.bindDialogView2, popupWindow, newAccountHint, localArrayList));
		popupWindow.showAsDropDown(newAccountHint, 0, 0);
	}
}
