/*
 * Shows the password-recovery screen by inflating its layout by name through ResourceUtil and
 * setting it as the content, with no orientation setting and no views wired to handlers.
 */
package com.taldalia.game.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.taldalia.game.utils.ResourceUtil;

/**
 * 找回密码Activity
 */
public class RecoverPassword extends BaseActivity {
    private Context hostContext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) hostContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(ResourceUtil.getLayoutId(hostContext, "activity_recover_password"), null);
        setContentView(view);
    }
}
