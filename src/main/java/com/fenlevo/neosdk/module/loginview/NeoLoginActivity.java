package com.fenlevo.neosdk.module.loginview;

import android.app.Activity;
import android.os.Bundle;

import app.account.DialogManager;

/**
 * A screen of its own for the login dialog; DialogManager.closeLoginActivity closes it.
 */
public class NeoLoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogManager.getInstance().show(this, true);
    }
}
