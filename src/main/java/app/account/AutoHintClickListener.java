/*
 * Opens a dropdown under the bind page's input view offering two localized choices, phone and
 * email. The click switches the dropdown icon to its "up" image and builds a ListView inside a
 * white RelativeLayout. It then shows that layout in a PopupWindow. Item selection and dismissal
 * are handled by separate listeners that share the owner page, and the item listener also gets the
 * popup, the input view and the choice list.
 */
package app.account;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 提示view的点击事件
 */
public final class AutoHintClickListener implements View.OnClickListener {
    public final BindPage owner;

    public AutoHintClickListener(BindPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // 显示向上箭头
        owner.dropdownView.setBackground(new BitmapDrawable(owner.activity.getResources(), ResUtil.getBitmap(owner.activity, "fenlevo/img/dropup")));
        // The input view is both the popup's anchor and the source of its width, and it is also
        // passed to the item listener.
        TextView autoView = owner.newInputView;
        ResUtil resUtil = ResUtil.getInstance(owner.activity);
        ArrayList<String> autoList = new ArrayList<>();
        autoList.add(NeoLanguageData.getInstance().getString("Neo_phone"));
        autoList.add(NeoLanguageData.getInstance().getString("Neo_new_neoEmail"));
        ListView autoListView = new ListView(owner.activity);
        autoListView.setDividerHeight(0);
        // Each row is inflated from the "item_auto_hint" layout resolved by name, and shows one
        // string of autoList in list order.
        autoListView.setAdapter(new ArrayAdapter<>(owner.activity, resUtil.getLayoutId("item_auto_hint"), autoList));
        RelativeLayout relativeLayout = new RelativeLayout(owner.activity);
        relativeLayout.setBackground(NeoUtils.createRectangleDrawable(Color.WHITE, Color.WHITE, 0, 0));
        relativeLayout.addView(autoListView);
        // The popup is as wide as the input view's measured width, which is 0 if that view has not
        // been measured yet. Its height wraps the list's two rows. The last argument makes it
        // focusable.
        PopupWindow popupWindow = new PopupWindow(relativeLayout, autoView.getMeasuredWidth(), ConstraintLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // All listeners are attached before showAsDropDown, so a tap or dismissal right after the
        // popup appears is already handled.
        popupWindow.setOnDismissListener(new DropdownDismissListener4(owner));
        autoListView.setOnItemClickListener(new ChoiceItemClickListener2(owner, popupWindow, autoView, autoList));
        // A zero x and y offset places the popup's top-left corner directly below the input view's
        // bottom-left corner.
        popupWindow.showAsDropDown(autoView, 0, 0);
    }
}
