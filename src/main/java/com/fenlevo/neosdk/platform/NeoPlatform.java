/*
 * Forwards game SDK calls to a platform implementation chosen at runtime. Each getInstance call
 * reruns platformInit, which reads a class name from the "platform" key of NeoManager's platform
 * JSON. It loads that class by reflection and keeps the object its getInstance returns in the
 * static neoBase. The void methods do nothing while neoBase is null, but the has* queries call it
 * directly, so they need a platform to have loaded first.
 */
package com.fenlevo.neosdk.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.fenlevo.neosdk.callback.InitCallBack;
import com.fenlevo.neosdk.data.GameData;
import com.fenlevo.neosdk.module.NeoManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

public class NeoPlatform {
    /**
     * Shared by all callers; replaced only when platformInit succeeds, otherwise the previous
     * value (or null) remains.
     */
    private static NeoPlatformBase neoBase;
    private static NeoPlatform platform;

    private NeoPlatform() {
    }

    public static NeoPlatform getInstance() {
        if (platform == null) {
            platform = new NeoPlatform();
        }
        // Runs on every call, not only the first, so the platform class is looked up and its
        // getInstance invoked again each time.
        NeoPlatform.platformInit();
        return platform;
    }

    public static void platformInit() {
        try {
            String platform = NeoManager.getInstance().getPlatJson().getString("platform");
            // The class must be on the classpath and declare a no-argument getInstance; the Class
            // object passed to invoke is ignored when that method is static.
            Class cls = Class.forName(platform);
            Method internetImp_method = cls.getDeclaredMethod("getInstance"); // 加载 方法 getInstance
            // A result that is not a NeoPlatformBase throws ClassCastException here, which is
            // caught below like any lookup failure.
            neoBase = (NeoPlatformBase) internetImp_method.invoke(cls);
        } catch (Exception e) {
            // Errors are only printed, and neoBase keeps its earlier value.
            e.printStackTrace();
        }
    }

    public void applicitiononCreate(Application application) {
        if (neoBase != null) {
            neoBase.applicitiononCreate(application);
        }
    }

    public void attachBaseContext(Context base) {
        if (neoBase != null) {
            neoBase.attachBaseContext(base);
        }
    }

    public void getProductList(ArrayList<String> products) {
        if (neoBase != null) {
            neoBase.getProductList(products);
        }
    }

    public void initSDK(Activity mainActivity, InitCallBack initCallBack) {
        if (neoBase != null) {
            neoBase.initSDK(mainActivity, initCallBack);
        }
    }

    public void levelUp(GameData gameData, String event, String name) {
        if (neoBase != null) {
            neoBase.levelUp(gameData, event, name);
        }
    }

    public void login() {
        if (neoBase != null) {
            neoBase.login();
        }
    }

    public void loginSuccess() {
        if (neoBase != null) {
            neoBase.loginSuccess();
        }
    }

    public void logout() {
        if (neoBase != null) {
            neoBase.logout();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (neoBase != null) {
            neoBase.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onConfigurationChanged(Application context, Configuration newConfig) {
        if (neoBase != null) {
            neoBase.onConfigurationChanged(context, newConfig);
        }
    }

    public void onDestroy() {
        if (neoBase != null) {
            neoBase.onDestroy();
        }
    }


    public void onPause() {
        if (neoBase != null) {
            neoBase.onPause();
        }
    }

    public void onResume() {
        if (neoBase != null) {
            neoBase.onResume();
        }
    }

    public void openLoginView(Activity activity) {
        if (neoBase != null) {
            neoBase.openLoginView(activity);
        }
    }

    public void openSupport() {
        if (neoBase != null) {
            neoBase.openSupport();
        }
    }


    public void pay(Map<String, String> map, GameData gameData, String productIndex) {
        if (neoBase != null) {
            neoBase.pay(map, gameData, productIndex);
        }
    }

    public void switchAccout() {
        if (neoBase != null) {
            neoBase.switchAccout();
        }
    }


    /**
     * Generic hook keyed by an integer type code; what each code means is up to the loaded
     * platform, and the base default only logs it.
     */
    public void otherFun(int type, Map<String, Object> map) {
        if (neoBase != null) {
            neoBase.otherFun(type, map);
        }
    }


    public boolean hasBindEmail() {
        return neoBase.hasBindEmail();
    }

    public boolean hasNeoCoins() {
        return neoBase.hasNeoCoins();
    }

    public boolean hasShare() {
        return neoBase.hasShare();
    }

    public boolean hasSupport() {
        return neoBase.hasSupport();
    }

    public boolean hasUpgrade() {
        return neoBase.hasUpgrade();
    }

    public boolean hasUserCenter() {
        return neoBase.hasUserCenter();
    }

    public boolean hasUserRating() {
        return neoBase.hasUserRating();
    }
}
