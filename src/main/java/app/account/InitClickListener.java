/*
 * Click handler for a dialog button. When checkRoot is true, it makes sure gameId and opId are
 * present and then starts SDK initialization unless the device is rooted. Missing IDs trigger one
 * reload through NeoManager.gameData; if they are still empty, it reports init failure 1901007 and
 * returns. Google PC devices and test mode ("1") skip the root check. A rooted device gets an
 * error log, a click log, a toast and a saved log entry, and the dialog stays open. Every other
 * path, including checkRoot being false, dismisses it.
 */
package app.account;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.Collections;
import com.fenlevo.neosdk.module.NeoManager;

public final class InitClickListener implements View.OnClickListener {
    public final AppConfig owner;
    public final boolean checkRoot;
    public final Button button;
    public final Dialog dialog;

    public InitClickListener(AppConfig appConfig, boolean checkRoot, Button button, Dialog dialog) {
        this.owner = appConfig;
        this.checkRoot = checkRoot;
        this.button = button;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.checkRoot) {
            AppConfig.setUrl(this.owner.activity);
            if (TextUtils.isEmpty(NeoData.getInstance().getGameId()) || TextUtils.isEmpty(NeoData.getInstance().getOpId())) {
                NeoLog.e("initSDK", "gameId or opId is null!", "");
                NeoManager.getInstance().gameData(this.button.getContext());
                // The check is repeated after the reload, and failing a second time ends the click
                // without dismissing the dialog.
                if (TextUtils.isEmpty(NeoData.getInstance().getGameId()) || TextUtils.isEmpty(NeoData.getInstance().getOpId())) {
                    this.owner.onInitFail(1901007, "gameId or opId is null!packagename:" + this.button.getContext().getPackageName(), "", "");
                    return;
                }
            }
            if (NeoUtils.isGooglePC(this.button.getContext()) || "1".equals(this.owner.isTest)) {
                // Casts the button's context to Activity, so the button must be inflated with an
                // Activity context or this throws outside any catch.
                this.owner.initSdk((Activity) this.button.getContext());
            } else {
                NeoLog.i("initSDK to  isDeviceRooted!");
                if (RootChecker.isRooted()) {
                    NeoLog.e("initSDK", StringDecoder.decode("VGhlIHBob25lIGlzIGFscmVhZHkgUk9PVCwgcGxlYXNlIGNhbmNlbCBST09UIGFuZCB0cnkgYWdhaW4h"), "");
                    // The rooted branch returns before the dismiss below, so the dialog remains on
                    // screen.
                    NeoUtils.logOnClick("dc_neo_sdk_init", 1901008);
                    ToastHelper.toast((Activity) this.button.getContext(), "1901008" + NeoLanguageData.getInstance().getString("Neo_root_notice"));
                    Collections.getInstance().saveLog(this.owner.activity, 1, "2", "", NeoUtils.getErrorMsg(1901008, StringDecoder.decode("VGhlIHBob25lIGlzIGFscmVhZHkgUk9PVCwgcGxlYXNlIGNhbmNlbCBST09UIGFuZCB0cnkgYWdhaW4h")), "");
                    return;
                } else {
                    this.owner.initSdk((Activity) this.button.getContext());
                }
            }
        }
        // Reached only when no earlier return fired, that is after initSdk was called or when
        // checkRoot is false.
        this.dialog.dismiss();
    }
}
