/*
 * Opens a drop-down under the owner dialog's email field so the user can pick one of three
 * localized account-type labels. Each click swaps the field's arrow to the up image. It then
 * builds a new ListView inside a white rounded RelativeLayout and shows it in a focusable
 * PopupWindow as wide as the email field. Row taps go to ChoiceItemClickListener along with the
 * popup, the anchor view and the label list, and dismissal goes to DropdownDismissListener.
 */
package app.account;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号类型点击事件监听器。
 * <p>
 * 该类实现 {@link android.view.View.OnClickListener} 接口，
 * 用于在用户点击账号类型选择区域时弹出一个下拉选择框（PopupWindow），
 * 并允许用户在多个账号类型之间进行选择。
 * </p>
 *
 * <p><b>功能说明：</b></p>
 * <ul>
 *   <li>显示账号类型列表（如 NEO_Choice_Login_Email 等）</li>
 *   <li>将箭头图标换为上箭头</li>
 *   <li>包含国际化语言支持</li>
 * </ul>
 *
 */
public final class AccountTypeClickListener implements View.OnClickListener {

    /**
     * 主对话框实例。
     */
    public final LoginInputDialog owner;

    /**
     * Keeps the dialog whose activity, emailView and emailDropdown are read on every click; the
     * listener holds no other state.
     */
    public AccountTypeClickListener(LoginInputDialog owner) {
        this.owner = owner;
    }

    /**
     * 当用户点击账号类型区域时触发，显示一个带有选项列表的下拉 PopupWindow。
     *
     * @param v 被点击的视图
     */
    @Override
    public final void onClick(View v) {
        // 将下拉箭头图标换为上箭头
        owner.emailDropdown.setBackground(new BitmapDrawable(owner.activity.getResources(), ResUtil.getBitmap(owner.activity, "fenlevo/img/dropup.png")));

        // 获取当前 emailView（文本区域）用于对齐下拉框位置
        final TextView view = owner.emailView;

        ResUtil.getInstance(owner.activity);

        // 构建下拉项数据
        final ArrayList<String> data = new ArrayList<>();
        // The order here (login email, secure email, secure phone) is the row order, and the same
        // list is handed to ChoiceItemClickListener, so a row position maps to an entry here.
        // Prefixing with "" turns a null lookup into the text "null" instead of a null entry.
        data.add("" + NeoLanguageData.getInstance().getString("NEO_Choice_Login_Email"));
        data.add("" + NeoLanguageData.getInstance().getString("NEO_Choice_Secure_Email"));
        data.add("" + NeoLanguageData.getInstance().getString("Neo_Choice_Secure_Phone"));

        // 创建 ListView 作为下拉列表内容
        ListView list = new ListView(owner.activity);
        // 去除Item之间的分割线
        list.setDividerHeight(0);
        // 自定义Adapter
        list.setAdapter(new SimpleArrayAdapter(owner.activity, data));

        // popWindow里面包一层 RelativeLayout，设置背景圆角
        RelativeLayout rl = new RelativeLayout(owner.activity);
        GradientDrawable gradientDrawable = NeoUtils.createRectangleDrawable(Color.WHITE, Color.WHITE, 0, 10);
        rl.setBackground(gradientDrawable);
        rl.addView(list);

        // 创建 PopupWindow，展示选项
        final PopupWindow popupWindow = new PopupWindow(rl, view.getMeasuredWidth(), -2, true);
        // 点击外部区域可以让PopWindow消失
        popupWindow.setOutsideTouchable(true);
        // PopupWindow里面的ListView能够相应点击事件
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new DropdownDismissListener(owner));

        // 设置 ListView的item选择处理
        list.setOnItemClickListener(new ChoiceItemClickListener(owner, popupWindow, view, data));
        // The popup was sized to the anchor's measured width with height -2 (WRAP_CONTENT), so at
        // zero offset it sits flush under the email field.
        popupWindow.showAsDropDown(view, 0, 0);
    }
}
