/*
 * Sets the contract a platform class must meet for NeoPlatform to forward lifecycle, account,
 * payment and event calls to it. Subclasses implement the abstract callbacks, while otherFun and
 * the feature queries have defaults. NeoPlatform loads the subclass by reflection, so it also
 * needs a static no-argument getInstance.
 */
package com.fenlevo.neosdk.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.callback.InitCallBack;
import com.fenlevo.neosdk.data.GameData;

import java.util.ArrayList;
import java.util.Map;

public abstract class NeoPlatformBase {


    public abstract void initSDK(Activity mainActivity, InitCallBack initCallBack);

    public abstract void onResume();

    public abstract void loginSuccess();

    public abstract void levelUp(GameData gameData, String event, String name);

    public abstract void pay(Map<String, String> map, GameData gameData, String productIndex);

    public abstract void getProductList(ArrayList<String> products);

    /**
     * The default only logs the type code; subclasses override it to handle their own codes and
     * map entries.
     */
    public void otherFun(int type, Map<String, Object> map) {
        NeoLog.s("otherFun", "NeoPlatformBase otherFun type:", String.valueOf(type));
    }

    ;

    public abstract void onConfigurationChanged(Application context, Configuration newConfig);

    public abstract void applicitiononCreate(Application application);

    public abstract void login();

    public abstract void logout();

    public abstract void switchAccout();

    public abstract void openLoginView(Activity activity);

    public abstract void openSupport();


    public abstract void onPause();

    public abstract void onDestroy();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void attachBaseContext(Context base);

    /**
     * Each feature query defaults to true, so a platform must override the ones it does not
     * support to report them as absent.
     */
    public boolean hasBindEmail() {
        return true;
    }

    ;

    public boolean hasNeoCoins() {
        return true;

    }

    public boolean hasShare() {
        return true;

    }

    public boolean hasSupport() {
        return true;

    }

    public boolean hasUpgrade() {
        return true;

    }

    public boolean hasUserCenter() {
        return true;

    }

    public boolean hasUserRating() {
        return true;

    }

}
