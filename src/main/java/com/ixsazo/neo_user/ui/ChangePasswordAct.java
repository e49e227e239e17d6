/*
 * Sets up the change-password screen, with fields for the current password, the new password and
 * the new password again, plus an error line and a submit button. All views are found by resource
 * name in the app's package, given localized hints and text, and drawn with rounded backgrounds.
 * The submit logic lives in ChangePasswordClickListener, which receives this activity and so can
 * reach its public view fields.
 */
package com.ixsazo.neo_user.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;

import com.ixsazo.neo_ui.compontent.NeoPasswordView;
import com.ixsazo.neo_ui.widget.NeoTextView;
import com.fenlevo.neosdk.base.NeoLanguageData;

import app.account.ButtonTextSetter;
import app.account.ChangePasswordClickListener;
import app.account.DrawableUtil;
import app.account.ViewUtil;

public class ChangePasswordAct extends BaseAct {
    public NeoTextView errorView;
    public NeoPasswordView confirmPasswordView;
    public NeoPasswordView newPasswordView;

    public NeoPasswordView oldPasswordView;
    public Button changeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getIdentifier resolves resources by name in the running app's package, so these names
        // must exist in that package's resources.
        setContentView(getResources().getIdentifier("neo_uc_sercert_update_password", "layout", getApplicationInfo().packageName));
        initTopBar();
        newPasswordView = findViewById(getResources().getIdentifier("edit_new_password", "id", getApplicationInfo().packageName));
        confirmPasswordView = findViewById(getResources().getIdentifier("edit_new_password1", "id", getApplicationInfo().packageName));
        oldPasswordView = findViewById(getResources().getIdentifier("edit_old_password", "id", getApplicationInfo().packageName));

        errorView = findViewById(getResources().getIdentifier("tv_error", "id", getApplicationInfo().packageName));
        changeButton = findViewById(getResources().getIdentifier("btn_bind", "id", getApplicationInfo().packageName));
        // The error line is set to show its error icon from the start.
        errorView.showErrorIcon();

        // A radius of 30dp is converted to pixels once and shared by all four rounded backgrounds,
        // so the three inputs and the button have matching corners.
        int radiusdp = ViewUtil.dpToPx(this, 30);

        oldPasswordView.setHint(NeoLanguageData.getInstance().getString("Neo_UC_INPUT_CURRENT_PWD"));
        newPasswordView.setHint(NeoLanguageData.getInstance().getString("Neo_UC_INPUT_NEW_PWD"));
        confirmPasswordView.setHint(NeoLanguageData.getInstance().getString("Neo_UC_INPUT_NEW_PWD2"));
        ButtonTextSetter.setLocalizedText("Neo_UC_CHANGE_TEXT", changeButton);

        oldPasswordView.setBackground(DrawableUtil.createRoundedDrawable(DrawableUtil.getColorRes(this, "neo_eff3f4"), Color.WHITE, 0, radiusdp));
        newPasswordView.setBackground(DrawableUtil.createRoundedDrawable(DrawableUtil.getColorRes(this, "neo_eff3f4"), Color.WHITE, 0, radiusdp));
        confirmPasswordView.setBackground(DrawableUtil.createRoundedDrawable(DrawableUtil.getColorRes(this, "neo_eff3f4"), Color.WHITE, 0, radiusdp));
        changeButton.setBackground(DrawableUtil.createRoundedDrawable(Color.parseColor("#1D9BF0"), Color.WHITE, 0, radiusdp));

        // Password checks and submission happen in the listener, not in this class.
        changeButton.setOnClickListener(new ChangePasswordClickListener(this));

        headView.setTitle(NeoLanguageData.getInstance().getString("Neo_UC_Change_password"));
    }
}
