/*
 * Email form of the shared bind screen: it reports bind type 1 and a localized title to
 * BaseBindAndAct, which provides the layout and the bind flow.
 */
package com.ixsazo.neo_user.ui;

import android.os.Bundle;

import com.fenlevo.neosdk.base.NeoLanguageData;

public class BindEmailAct extends BaseBindAndAct {

    @Override // com.ixsazo.neo_user.ui.BaseBindAndAct
    public int getBindType() {
        return 1;
    }

    @Override // com.ixsazo.neo_user.ui.BaseBindAndAct
    public String getTitleText() {
        return NeoLanguageData.getInstance().getString("Neo_UC_EMAIL_BIND");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
