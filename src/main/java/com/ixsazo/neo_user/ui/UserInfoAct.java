package com.ixsazo.neo_user.ui;

import android.os.Bundle;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

import app.account.DrawableUtil;
import app.account.UserInfoFetcher;
import app.account.UserInfoFiller;

/**
 * The player's own details (account, login e-mail, bound e-mail and phone, last login), fetched
 * from get-user-info and filled in by UserInfoFiller.
 */
public class UserInfoAct extends BaseAct {

    /**
     * The loading dialog is shown before the fetch is handed to a worker thread, so the screen is
     * covered from the start of the request.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DrawableUtil.getLayoutId(this, "neo_uc_act_user_info"));
        initTopBar();
        headView.setTitle(NeoLanguageData.getInstance().getString("Neo_UC_USER_INFO"));
        loadingDialog.showLoading();
        ThreadUtil.runInSubThread(new UserInfoFetcher(this, new UserInfoFiller(this)));
    }
}
