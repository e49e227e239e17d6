/*
 * Sets up the screen for a bound one-time-password authenticator, with two buttons in the same
 * rounded style. Change-bind is handled by UnbindClickHandler and unbind by
 * MfaUnbindClickListener; both receive this activity and can read its authName field when clicked.
 */
package com.ixsazo.neo_user.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.ixsazo.neo_ui.compontent.NeoUserHeadView;
import com.fenlevo.neosdk.base.NeoLanguageData;

import app.account.MfaUnbindClickListener;
import app.account.DrawableUtil;
import app.account.UnbindClickHandler;
import app.account.ViewUtil;

public class MFAUnbindAct extends BaseAct {
    public String authName;
    public TextView changeBindView;
    public TextView unbindView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(app.account.DrawableUtil.getLayoutId(this, "neo_uc_act_mfa_unbind"));
        initTopBar();
        // View ids are looked up by name with getIdentifier in the app's own package.
        changeBindView = findViewById(getResources().getIdentifier("tv_mfa_changeBind", "id", getApplicationInfo().packageName));
        this.unbindView = findViewById(getResources().getIdentifier("tv_mfa_unbind", "id", getApplicationInfo().packageName));
        int radiusdp = ViewUtil.dpToPx(this, 30);
        this.unbindView.setBackground(app.account.DrawableUtil.createRoundedDrawable(Color.parseColor("#1D9BF0"), Color.WHITE, 0, radiusdp));
        changeBindView.setBackground(app.account.DrawableUtil.createRoundedDrawable(Color.parseColor("#1D9BF0"), Color.WHITE, 0, radiusdp));
        changeBindView.setOnClickListener(new UnbindClickHandler(this));
        this.unbindView.setOnClickListener(new MfaUnbindClickListener(this));
        NeoUserHeadView neoUserHeadView = this.headView;
        if (neoUserHeadView != null) {
            neoUserHeadView.setTitle(NeoLanguageData.getInstance().getString("Neo_UC_OTP_TITLE"));
        }
        // authName is read after the listeners are attached. This is fine because they can only
        // fire after onCreate returns. It is null when the starting intent has no "authName"
        // extra.
        this.authName = getIntent().getStringExtra("authName");
    }
}
