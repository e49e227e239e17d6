/*
 * Click handler that starts BindPhoneAct from the shared application context through
 * UserMenuFactory. SecuritySettingAct attaches it when no phone is bound.
 */
package com.ixsazo.neo_user.ui;

import android.content.Intent;
import android.view.View;

import com.fenlevo.neosdk.ContextUtil;

import app.account.UserMenuFactory;

public final class PhoneChangeClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        Intent bindIntent = new Intent(ContextUtil.context, BindPhoneAct.class);
        UserMenuFactory.startActivitySafely(ContextUtil.context, bindIntent);
    }
}
