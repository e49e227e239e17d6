package com.fenlevo.neosdk.module.loginview;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.login.thirdLogin.ThirdLoginManager;

import app.account.DialogManager;

/**
 * The login dialog's own screen over the game (LoginManager.openLoginView starts it); an
 * AppCompatActivity, as the VK sign-in needs. DialogManager.closeLoginActivity closes it.
 */
public class NeoLoginActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The login dialog is shown over this activity; the true flag is passed on as it stands.
        DialogManager.getInstance().show(this, true);
    }

    /** A provider's sign-in page answers here, as on the user centre's bind page. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        NeoLog.s("onActivityResult", "NeoLoginActivity onActivityResult!", "");
        try {
            // Anything a provider throws is caught, so super still receives the result.
            ThirdLoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // Called after the provider handler, on every path.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
