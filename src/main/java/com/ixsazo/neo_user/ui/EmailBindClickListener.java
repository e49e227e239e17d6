/*
 * Click handler that starts BindEmailAct from the shared application context through
 * UserMenuFactory's start helper, ignoring which view was clicked.
 */
package com.ixsazo.neo_user.ui;

import android.content.Intent;
import android.view.View;

import com.fenlevo.neosdk.ContextUtil;

import app.account.UserMenuFactory;

public final class EmailBindClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        Intent bindIntent = new Intent(ContextUtil.context, BindEmailAct.class);
        UserMenuFactory.startActivitySafely(ContextUtil.context, bindIntent);
    }
}
