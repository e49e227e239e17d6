/*
 * A phone number input with a country dial-code prefix. The layout and views are found by name
 * through Resources.getIdentifier in the application package. The dial code comes from
 * PhoneListManager's default entry and is shown with a leading "+". The raw code is kept in
 * phoneCode for getPhoneCode. Tapping the code opens UserPhoneCodeAct with type 1; refreshCode
 * reads the default entry again afterwards.
 */
package com.ixsazo.neo_ui.compontent;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsazo.neo_user.data.PhoneData;
import com.ixsazo.neo_user.ui.UserPhoneCodeAct;

import java.util.ArrayList;

import app.account.PhoneListManager;
import app.account.DrawableUtil;
import app.account.ViewUtil;

public class NeoPhoneInput extends RelativeLayout {

    private EditText editPhone;
    private TextView tv_phone_code;
    private String phoneCode;
    public Context context;

    public NeoPhoneInput(Context context) {
        super(context);
        initView(context);
    }

    public NeoPhoneInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NeoPhoneInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public NeoPhoneInput(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // getIdentifier returns 0 for a name it cannot find in the application package, and
        // inflating id 0 throws Resources.NotFoundException.
        LayoutInflater.from(context).inflate(context.getResources().getIdentifier("ui_view_phone_input", "layout", context.getApplicationInfo().packageName), this, true);
        View layout = findViewById(context.getResources().getIdentifier("layout", "id", context.getApplicationInfo().packageName));
        tv_phone_code = layout.findViewById(context.getResources().getIdentifier("tv_phone_code", "id", context.getApplicationInfo().packageName));

        // If the default entry cannot be read, for example because it is null, the exception is
        // caught, phoneCode stays null and the label is blanked.
        try {
            phoneCode = PhoneListManager.getInstance().getDefaultPhone().getCode();
            tv_phone_code.setText("+" + PhoneListManager.getInstance().getDefaultPhone().getCode());

        } catch (Exception e) {
            tv_phone_code.setText("");
        }

        int dpToPx1 = ViewUtil.dpToPx(context, 20);
        editPhone = findViewById(context.getResources().getIdentifier("edit_phone", "id", context.getApplicationInfo().packageName));
        // The number class limits typing to digits, so the "+" and the code live only in the
        // separate label.
        editPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        editPhone.setBackgroundColor(Color.TRANSPARENT);
        layout.setBackground(DrawableUtil.createRoundedDrawable(DrawableUtil.getColorRes(context, "neo_eff3f4"), Color.WHITE, 0, dpToPx1));

        tv_phone_code.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is started from this view's context with the extra "type" set to 1.
                // The chosen code is not read back here.
                Intent intent = new Intent(getContext(), UserPhoneCodeAct.class);
                intent.putExtra("type",1);
                getContext().startActivity(intent);
            }
        });
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    /**
     * Returns only the typed digits, without the dial code.
     */
    public String getPhoneNum() {
        return editPhone.getText().toString();
    }

    /**
     * Unlike initView and reset, a failure here prints the trace and shows a single space.
     * phoneCode keeps its old value if the first lookup fails.
     */
    public void refreshCode() {
        try {
            phoneCode = PhoneListManager.getInstance().getDefaultPhone().getCode();
            tv_phone_code.setText("+" + PhoneListManager.getInstance().getDefaultPhone().getCode());

        } catch (Exception e) {
            e.printStackTrace();
            tv_phone_code.setText(" ");

        }
    }

    /**
     * Clears the typed number and reloads the default code in the same way initView does.
     */
    public void reset() {
        editPhone.setText("");
        try {
            phoneCode = PhoneListManager.getInstance().getDefaultPhone().getCode();
            tv_phone_code.setText("+" + PhoneListManager.getInstance().getDefaultPhone().getCode());

        } catch (Exception e) {
            tv_phone_code.setText("");
        }
    }

    /**
     * Only code is stored; codeList is not read and the label is not changed. So getPhoneCode and
     * the shown text can differ until refreshCode or reset runs.
     */
    public void setCodeList(ArrayList<PhoneData> codeList, String code) {
        this.phoneCode = code;
    }

    public void setHint(String text) {
        editPhone.setHint(text);
    }
}
