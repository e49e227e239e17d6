/*
 * Phone form of the shared bind screen: it reports bind type 2 and a localized change-mobile title
 * to BaseBindAndAct, which provides the layout and the bind flow.
 */
package com.ixsazo.neo_user.ui;

import android.os.Bundle;

import com.fenlevo.neosdk.base.NeoLanguageData;

public class BindPhoneAct extends BaseBindAndAct {

    @Override // com.ixsazo.neo_user.ui.BaseBindAndAct
    public int getBindType() {
        return 2;
    }

    @Override // com.ixsazo.neo_user.ui.BaseBindAndAct
    public String getTitleText() {
        return NeoLanguageData.getInstance().getString("Neo_UC_CHANGE_BIND_MOBILE");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
