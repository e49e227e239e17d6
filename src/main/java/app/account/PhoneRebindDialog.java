/*
 * Builds and shows a phone-number rebind dialog in code, with no layout XML. setupDialog() must
 * run after activity is set: it creates every view from that activity, places them at fixed dp
 * offsets inside a 300x300 dp box, and wires click listeners that each receive this object so they
 * can read its public fields. dismiss() closes the progress overlay and the dialog.
 * showAutoHintPopup() lists country dial codes in a popup under phoneCodeView, so it needs
 * setupDialog() to have run first.
 */
package app.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.ixsazo.neo_ui.widget.NeoEditText;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 换绑手机号界面
 */
public final class PhoneRebindDialog {
    /**
     * Static, so whatever object it holds keeps that object's activity and views reachable beyond
     * the dialog's own lifetime.
     */
    public static PhoneRebindDialog instance;
    /**
     * Must be set before setupDialog() runs, because every view and every dp conversion there uses
     * it.
     */
    public Activity activity;

    public Button confirmButton;//确定
    public TextView getBindCodeButton;//获取验证码

    public Dialog dialog;
    public Dialog panel;
    public RelativeLayout rootLayout;
    public RelativeLayout panelLayout;

    public TextView countryCodeDropdown;
    public TextView phoneCodeView;

    /**
     * Filled in setupDialog() from the account's country code and number joined with "-", and
     * shown in the old-number label.
     */
    public String oldPhoneNumber = "";
    public String phoneNumber;

    public NeoEditText newPhoneCodeInput;

    public TextView oldPhoneLabel;
    public NeoEditText oldPhoneInput;//老手机号

    public NeoEditText verifyCodeInput;

    /**
     * Held in seconds.
     */
    public int resendIntervalSeconds = 120;

    /**
     * Closes the progress dialog before the dialog itself; a null dialog is skipped, and any
     * exception from either step is logged rather than thrown to the caller.
     */
    public final void dismiss() {
        NeoLog.e("NeoReMobileFView dismiss:");
        try {
            ProgressUtil.getInstance().closeProgressDialog();
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            ErrorLogger.logException(e, StringBuilders.newBuilder("dismiss Exception"));
        }
    }

    /**
     * Keeps the given dialog, builds the whole view tree under rootLayout, and sets it as the
     * content last. Children are added in order, so later views draw above earlier ones where they
     * overlap. Rows sit at fixed top margins: 50 dp for the old-number label, 90 dp for the
     * old-number input, 132 dp for code and new number, 177 dp for verify code and the send
     * button, and 220 dp for confirm.
     */
    public final void setupDialog(Dialog dialog) {
        this.dialog = dialog;

        rootLayout = new RelativeLayout(activity);

        // Whatever size the helper puts in these params is replaced just below with a 300x300 dp
        // box centred in the window.
        RelativeLayout.LayoutParams params = LayoutUtil.createBackgroundParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                0,
                20,
                rootLayout,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each dp value is converted and then cast to int, which truncates, so a converted 262.5
        // becomes 262 px.
        params.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 300);
        params.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 300);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        RelativeLayout backLayout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams rModify = LayoutUtil.createBackgroundParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                0,
                10,
                rootLayout,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The back container is 40x40 dp and sits at the top-start corner with zero margins.
        rModify.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 40);
        rModify.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 40);
        rModify.setMarginStart((int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 0));
        rModify.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 0);

        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 20 dp icon at a 20 dp start margin ends exactly at the container's 40 dp edge. A 14
        // dp top margin puts its bottom at 34 dp, inside the container.
        backParams.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 20);
        backParams.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 20);
        backParams.setMarginStart((int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 20));
        backParams.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 14);

        TextView backView = new TextView(activity);
        Bitmap bitmap = ResUtil.getBitmap(activity, "fenlevo/img/back");
        backView.setBackground(new BitmapDrawable(activity.getResources(), bitmap));
        NeoUtils.setOnTouch(backView,true);
        // The listener sits on the 40 dp container, not on the 20 dp icon, so the whole container
        // is the tap target.
        backLayout.setOnClickListener(new BackClickListener(this));

        backLayout.addView(backView, backParams);
        rootLayout.addView(backLayout, rModify);

        panelLayout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams modifyLayoutParams =  LayoutUtil.createBackgroundParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                0,
                10,
                panelLayout,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // WRAP_CONTENT is a flag value, not a size, so it is set without dp scaling.
        modifyLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Its 260 dp width matches the inputs below and the popup in showAutoHintPopup().
        modifyLayoutParams.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 260);
        modifyLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        modifyLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        RelativeLayout.LayoutParams oldPhoneLabelParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        oldPhoneLabelParams.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 35);
        oldPhoneLabelParams.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 260);
        oldPhoneLabelParams.setMarginStart((int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 20));
        oldPhoneLabelParams.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 50);
        oldPhoneLabel = new TextView(activity);
        // Read once from the account singleton when the dialog is built, so later changes to the
        // account do not refresh the label.
        oldPhoneNumber = AccountInfo.getInstance().countryCode + "-" + AccountInfo.getInstance().phoneNumber;

        // When the text is empty, a DeferredAssigner holding this dialog is posted to run 1000 ms
        // later.
        if (TextUtils.isEmpty(oldPhoneNumber)) {
            ThreadUtil.runPostDelayed(new DeferredAssigner(this), 1000L);
        }

        oldPhoneLabel.setPadding(0, 0, 0, 0);
        oldPhoneLabel.setTextSize(12);
        oldPhoneLabel.setTextColor(Color.BLACK);
        oldPhoneLabel.setMaxLines(1);
        oldPhoneLabel.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        oldPhoneLabel.setText(StringBuilders.newBuilder(" 旧号码:").append(oldPhoneNumber).toString());

        // The label goes in with its own params, and the params object returned here is configured
        // for the old-number input, not for the label.
        RelativeLayout.LayoutParams oldPhoneInputParams = RelativeLayoutHelper.addViewWithParams(rootLayout,
                oldPhoneLabel,
                oldPhoneLabelParams, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        oldPhoneInputParams.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 35);
        oldPhoneInputParams.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 260);
        oldPhoneInputParams.setMarginStart((int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 20));
        oldPhoneInputParams.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 90);
        oldPhoneInput = new NeoEditText(activity);
        oldPhoneInput.setPadding(0, 0, 0, 0);
        oldPhoneInput.setTextSize(12);
        oldPhoneInput.setTextColor(Color.BLACK);
        oldPhoneInput.setMaxLines(1);
        // A phone input type brings up the numeric phone keypad. The IME action on the next line
        // shows "done" in place of "next".
        oldPhoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        oldPhoneInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        oldPhoneInput.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "neo_backgroud_color"), Color.WHITE, 0, 10));
        HintUtil.setLocalizedHint("Neo_input_old_phone", StringBuilders.newBuilder(" "), oldPhoneInput);
        rootLayout.addView(oldPhoneInput, oldPhoneInputParams);

        // The first panel is added after the old-number input, so it draws above any earlier child
        // it overlaps.
        rootLayout.addView(panelLayout, modifyLayoutParams);

        RelativeLayout.LayoutParams modifyLabelParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        modifyLabelParams.setMarginStart((int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 40));
        modifyLabelParams.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 12);
        TextView modifyLabel = new TextView(activity);
        modifyLabel.setTextColor(Color.BLACK);
        modifyLabel.setTextSize(15);
        modifyLabel.setText("   手机号换绑");
        rootLayout.addView(modifyLabel, modifyLabelParams);

        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        linearParams.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 1);
        linearParams.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 300);
        linearParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // The 1 dp divider sits at 43 dp, under the title, which has a 12 dp top margin. At 300 dp
        // wide it spans the full content box.
        linearParams.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 43);

        TextView linearView = new TextView(activity);
        linearView.setText("");
        linearView.setBackgroundColor(NeoUtils.getColor(activity, "colorMediumSeaGreen"));
        rootLayout.addView(linearView, linearParams);

        RelativeLayout.LayoutParams confirmLabelParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        confirmLabelParams.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 35);
        confirmLabelParams.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 260);
        confirmLabelParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // At 220 dp with a 35 dp height, the button ends at 255 dp, inside the 300 dp content box.
        confirmLabelParams.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 220);

        confirmButton =new Button(activity);
        NeoUtils.setOnTouch(confirmButton);
        confirmButton.setPadding(0, 0, 0, 0);
        confirmButton.setTextColor(Color.WHITE);
        confirmButton.setText(StringBuilders.newBuilder("").append(NeoLanguageData.getInstance().getString("Neo_confirm")).toString());
        confirmButton.setAllCaps(false);
        confirmButton.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "colorMediumSeaGreen"), Color.WHITE, 0, 10));
        // The listener gets this object, so it can read the inputs and account fields when confirm
        // is pressed.
        confirmButton.setOnClickListener(new RePhoneClickListener(this));

        rootLayout.addView(confirmButton, confirmLabelParams);

        RelativeLayout.LayoutParams bindCodeParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        bindCodeParams.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 35);
        bindCodeParams.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 100);
        // The verify-code input spans 20 + 159 = 179 dp, and this button spans 180 + 100 = 280 dp,
        // so the two share the 177 dp row with a 1 dp gap.
        bindCodeParams.setMarginStart((int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 180));
        bindCodeParams.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 177);

        getBindCodeButton = new TextView(activity);
        NeoUtils.setOnTouch(getBindCodeButton);
        getBindCodeButton.setTextSize(11);
        getBindCodeButton.setTextColor(Color.WHITE);
        LanguageTextUtil.setLanguageText("Neo_getbindcode", getBindCodeButton);
        getBindCodeButton.setGravity(Gravity.CENTER);
        getBindCodeButton.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "colorMediumSeaGreen"), Color.WHITE, 0, 10));
        // The click listener gets this object, so it can reach the dialog's inputs and its
        // resendIntervalSeconds field.
        getBindCodeButton.setOnClickListener(new GetBindCodeClickListener(this));

        rootLayout.addView(getBindCodeButton, bindCodeParams);

        // The field is reassigned here. From now on panelLayout refers to this second panel, while
        // the first one stays in rootLayout but is no longer reachable through the field.
        panelLayout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams panelparams = LayoutUtil.createBackgroundParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                0,
                10,
                panelLayout,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // WRAP_CONTENT is set without dp scaling, as for the first panel.
        panelparams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        panelparams.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 260);
        panelparams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        panelparams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        RelativeLayout.LayoutParams phoneCodeViewParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        phoneCodeViewParams.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 35);
        // The code box covers 20 to 80 dp horizontally on the 132 dp row.
        phoneCodeViewParams.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 60);
        phoneCodeViewParams.setMarginStart((int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 20));
        phoneCodeViewParams.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 132);
        phoneCodeView = new TextView(activity);
        phoneCodeView.setPadding(0, 0, 0, 0);
        phoneCodeView.setTextSize(11);
        phoneCodeView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        phoneCodeView.setTextColor(Color.BLACK);
        NeoLog.i("setPhoneCode no value !");
        // Starts as two spaces, which keeps the box's text non-empty.
        phoneCodeView.setText("  ");
        phoneCodeView.setMaxLines(1);
        phoneCodeView.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "neo_backgroud_color"), Color.WHITE, 0, 10));
        // Tapping the code box itself also opens the code picker, through PhoneCodeClickListener.
        phoneCodeView.setOnClickListener(new PhoneCodeClickListener(this));
        // The returned params are used for the dropdown arrow, not for phoneCodeView.
        RelativeLayout.LayoutParams countryCodeDropdownParams = RelativeLayoutHelper.addViewWithParams(rootLayout,
                phoneCodeView,
                phoneCodeViewParams,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        countryCodeDropdownParams.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 20);
        countryCodeDropdownParams.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 20);
        // At a 60 dp start and 20 dp wide, the arrow covers 60 to 80 dp, on top of the right end
        // of the code box. It is added later, so it draws above that box.
        countryCodeDropdownParams.setMarginStart((int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 60));
        countryCodeDropdownParams.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 135);
        countryCodeDropdown = new TextView(activity);
        Bitmap dropdownBitmap = ResUtil.getBitmap(activity, "fenlevo/img/dropdown");
        countryCodeDropdown.setBackground(new BitmapDrawable(activity.getResources(), dropdownBitmap));
        countryCodeDropdown.setOnClickListener(new DropUpClickListener3(this));

        RelativeLayout.LayoutParams newPhoneNumberInputParams = RelativeLayoutHelper.addViewWithParams(rootLayout,
                countryCodeDropdown,
                countryCodeDropdownParams, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        newPhoneNumberInputParams.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 35);
        // Starting at 81 dp and 199 dp wide, the new-number input ends at 280 dp, 1 dp after the
        // code box. This lines its right edge up with the send-code button below.
        newPhoneNumberInputParams.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 199);
        newPhoneNumberInputParams.setMarginStart((int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 81));
        newPhoneNumberInputParams.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 132);

        newPhoneCodeInput = new NeoEditText(activity);
        newPhoneCodeInput.setPadding(0, 0, 0, 0);
        newPhoneCodeInput.setTextSize(12);
        newPhoneCodeInput.setTextColor(Color.BLACK);
        newPhoneCodeInput.setInputType(InputType.TYPE_CLASS_PHONE);
        HintUtil.setLocalizedHint("Neo_new_phone_code", StringBuilders.newBuilder(" "), newPhoneCodeInput);
        newPhoneCodeInput.setMaxLines(1);
        newPhoneCodeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        newPhoneCodeInput.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "neo_backgroud_color"), Color.WHITE, 0, 10));
        rootLayout.addView(newPhoneCodeInput, newPhoneNumberInputParams);

        // The second panel is added before the verify-code input, so that input draws above it.
        rootLayout.addView(panelLayout, panelparams);

        RelativeLayout.LayoutParams verifyCodeInputParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        verifyCodeInputParams.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 35);
        verifyCodeInputParams.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 159);
        verifyCodeInputParams.setMarginStart((int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 20));
        verifyCodeInputParams.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 177);

        verifyCodeInput = new NeoEditText(activity);
        verifyCodeInput.setTextSize(12);
        verifyCodeInput.setSingleLine();
        verifyCodeInput.setMaxLines(1);
        verifyCodeInput.setTextColor(Color.BLACK);
        HintUtil.setLocalizedHint("Neo_verify_code", StringBuilders.newBuilder(""), verifyCodeInput);
        verifyCodeInput.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "neo_backgroud_color"), Color.WHITE, 0, 10));
        // A plain text input type, unlike the two phone inputs, so the verify code uses the full
        // keyboard.
        verifyCodeInput.setInputType(InputType.TYPE_CLASS_TEXT);

        rootLayout.addView(verifyCodeInput, verifyCodeInputParams);

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // A repeat count of 0 ignores auto-repeat from a held key. The key action is not
                // checked, so both the down and up events of one press reach dismiss().
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    dismiss();
                }
                // Returning false leaves the key unconsumed, so the dialog's default back handling
                // still runs after dismiss().
                return false;
            }
        });
        // The content is set only after every child has been added, and it uses the 300x300 dp
        // centred params built at the start.
        dialog.setContentView(rootLayout, params);
    }

    /**
     * Static, and takes the dialog object explicitly. It reads that object's activity for views
     * and resources, and its phoneCodeView as the popup anchor.
     */
    public static void showAutoHintPopup(PhoneRebindDialog panel) {
        ResUtil resUtil = ResUtil.getInstance(panel.activity);

        ArrayList<String> phoneItems = new ArrayList<String>();

        // When the shared country JSON is null, the list stays empty and the popup still opens,
        // with no rows.
        JSONObject countriesJson = PhoneListManager.getInstance().json;
        if (countriesJson != null) {
            // Each key becomes one row in the form key + " (+" + value + ")", so a key "XX" with
            // value "1" shows as "XX (+1)". Each value is cast to String.
            Iterator<String> iterator = countriesJson.keys();
            while (iterator.hasNext()) {
                String string = iterator.next();
                try {
                    StringBuilder sb = new StringBuilder();
                    sb.append(string);
                    sb.append(" (+");
                    sb.append((String) countriesJson.get(string));
                    sb.append(")");
                    phoneItems.add(sb.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // 创建ListView并设置适配器
        ListView listView = new ListView(panel.activity);
        // A divider height of 0 removes the separator lines between rows.
        listView.setDividerHeight(0);
        // This ArrayAdapter constructor binds each string into the row layout, so the
        // "item_auto_hint" layout root must be a TextView.
        ArrayAdapter adapter = new ArrayAdapter(panel.activity, resUtil.getLayoutId("item_auto_hint"), phoneItems);
        listView.setAdapter(adapter);

        // 创建PopupWindow
        RelativeLayout popupLayout = new RelativeLayout(panel.activity);
        popupLayout.setBackground(NeoUtils.createRectangleDrawable(Color.WHITE, Color.WHITE, 0, 10.0f));
        popupLayout.addView(listView);
        int width = (int) DimensionUtils.applyDimension(panel.activity, TypedValue.COMPLEX_UNIT_DIP, 260);
        // The popup is 260 dp wide, the same as the input panels, with its height wrapping the
        // list. The final true makes it focusable, so it takes key and touch focus while open.
        PopupWindow popupWindow = new PopupWindow(popupLayout, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Being touchable outside lets a tap outside the popup close it, and that close runs
        // DropdownDismissListener5.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new DropdownDismissListener5(panel));
        // The item listener gets the popup and the same list the adapter shows, so a clicked
        // position indexes straight into phoneItems.
        listView.setOnItemClickListener(new PopupItemClickListener2(panel, popupWindow, phoneItems));
        // Anchored directly below phoneCodeView with zero offsets. That view must already exist,
        // which requires setupDialog() to have run.
        popupWindow.showAsDropDown(panel.phoneCodeView, 0, 0);
    }
}
