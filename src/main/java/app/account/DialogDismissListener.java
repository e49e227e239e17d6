/*
 * Runs SDK initialisation when a dialog closes, but only if shouldInit is set. It first applies
 * the URL config and makes sure gameId and opId are present. On devices that are not Google PC and
 * when isTest is not "1", it blocks initialisation on rooted devices. Only after both gates pass
 * does it call AppConfig.initSdk with the button's activity.
 */
package app.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Button;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.Collections;
import com.fenlevo.neosdk.module.NeoManager;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final AppConfig owner;
    public final boolean shouldInit;
    public final Button button;

    public DialogDismissListener(AppConfig manager, boolean shouldInit, Button button) {
        this.owner = manager;
        this.shouldInit = shouldInit;
        this.button = button;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (this.shouldInit) {
            AppConfig.setUrl(this.owner.activity);
            // If either id is missing, the game data is reloaded once from the button's context
            // and checked again. A second miss reports init failure 1901007 with the package name
            // and stops.
            if (TextUtils.isEmpty(NeoData.getInstance().getGameId()) || TextUtils.isEmpty(NeoData.getInstance().getOpId())) {
                NeoLog.e("initSDK", "gameId or opId is null!", "");
                NeoManager.getInstance().gameData(this.button.getContext());
                if (TextUtils.isEmpty(NeoData.getInstance().getGameId()) || TextUtils.isEmpty(NeoData.getInstance().getOpId())) {
                    this.owner.onInitFail(1901007, "gameId or opId is null!packagename:" + this.button.getContext().getPackageName(), "", "");
                    return;
                }
            }
            // The root check is skipped on Google PC and in test mode ("1").
            if (!NeoUtils.isGooglePC(this.button.getContext()) && !"1".equals(this.owner.isTest)) {
                NeoLog.i("initSDK to  isDeviceRooted!");
                // A rooted device gets error 1901008 logged as an event, shown as a toast with the
                // localized notice, and saved through Collections. Initialisation then stops.
                if (RootChecker.isRooted()) {
                    NeoLog.e("initSDK", BaseUtils.decodeBase64("VGhlIHBob25lIGlzIGFscmVhZHkgUk9PVCwgcGxlYXNlIGNhbmNlbCBST09UIGFuZCB0cnkgYWdhaW4h"), "");
                    NeoUtils.logOnClick("dc_neo_sdk_init", 1901008);
                    ToastHelper.toast((Activity) this.button.getContext(), "1901008" + NeoLanguageData.getInstance().getString("Neo_root_notice"));
                    Collections.getInstance().saveLog(this.owner.activity, 1, "2", "", NeoUtils.getErrorMsg(1901008, BaseUtils.decodeBase64("VGhlIHBob25lIGlzIGFscmVhZHkgUk9PVCwgcGxlYXNlIGNhbmNlbCBST09UIGFuZCB0cnkgYWdhaW4h")), "");
                    return;
                }
            }
            // The button's context is cast to Activity, so the button must live in an Activity.
            this.owner.initSdk((Activity) this.button.getContext());
        }
    }
}
