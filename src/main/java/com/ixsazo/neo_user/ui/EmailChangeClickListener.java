/*
 * Click handler for changing a bound email. It starts the same BindEmailAct screen as the bind
 * handler, from the shared application context, through UserMenuFactory.
 */
package com.ixsazo.neo_user.ui;

import android.content.Intent;
import android.view.View;

import com.fenlevo.neosdk.ContextUtil;

import app.account.UserMenuFactory;

public final class EmailChangeClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        Intent bindIntent = new Intent(ContextUtil.context, BindEmailAct.class);
        UserMenuFactory.startActivitySafely(ContextUtil.context, bindIntent);
    }
}
