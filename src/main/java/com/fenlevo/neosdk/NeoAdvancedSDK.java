/*
 * Provides an app-wide facade for Play asset packs. Apart from testPad, which queries the Play
 * AssetPackManager directly, each pack method passes its arguments unchanged to the
 * AssetPackHelper singleton and returns its result. The instance is created lazily by getInstance
 * and holds no fields of its own, so every caller shares the same stateless object. test does
 * nothing and crash always throws.
 */
package com.fenlevo.neosdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.assetpacks.AssetPackLocation;
import com.google.android.play.core.assetpacks.AssetPackManager;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStates;
import com.fenlevo.neosdk.base.pad.callback.PadStateCallback;
import com.fenlevo.neosdk.base.pad.callback.PadStateUpdatedListener;
import com.fenlevo.neosdk.base.pad.callback.PadWIFICallback;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.account.AssetPackHelper;

public class NeoAdvancedSDK {

    /**
     * Lazily created singleton; it stays null until getInstance is first called.
     */
    private static NeoAdvancedSDK neoAdvancedSDK;


    private NeoAdvancedSDK() {

    }


    /**
     * Builds the instance on the first call; every later call returns that same object.
     */
    public static NeoAdvancedSDK getInstance() {
        if (neoAdvancedSDK == null) {
            neoAdvancedSDK = new NeoAdvancedSDK();
        }
        return neoAdvancedSDK;
    }


    /**
     * The body is empty, so the context and map are accepted and ignored.
     */
    public void test(Context context, Map map) {

    }

    /**
     * Always throws an unchecked RuntimeException, so a call never returns normally.
     */
    public void crash(Context context) {
        throw new RuntimeException("Test Crash");
    }

    /**
     * Asks Play for the state of one named pack. The query is asynchronous: onComplete fires once
     * the Task finishes, whether it succeeded or failed.
     */
    public static void testPad(Context context, final String packName) {
        AssetPackManager assetPackManager = AssetPackManagerFactory.getInstance(context);

        List<String> assetPackNames = Collections.singletonList(packName);

        Task<AssetPackStates> assetPackStatesTask =
                assetPackManager.getPackStates(assetPackNames);

        assetPackStatesTask.addOnCompleteListener(
                new OnCompleteListener<AssetPackStates>() {
                    @Override
                    public void onComplete(Task<AssetPackStates> task) {
                        try {
                            // getResult throws RuntimeExecutionException when the Task failed; the
                            // catch below handles that case and only logs its message under the
                            // MainActivity tag.
                            AssetPackStates assetPackStates = task.getResult();

                            AssetPackState assetPackState = assetPackStates.packStates().get(packName);

                            assetPackState.status();

                            assetPackState.errorCode();
                            assetPackState.totalBytesToDownload();
                            assetPackState.bytesDownloaded();
                            assetPackState.transferProgressPercentage();
                        } catch (RuntimeExecutionException e) {
                            Log.d("MainActivity", e.getMessage());
                        }
                    }
                });
    }

    public void fetch(Context context, List<String> packNames) {
        // Adds no checks of its own, so an empty or null list reaches AssetPackHelper exactly as
        // given.
        AssetPackHelper.getInstance().fetchPacks(context, packNames);
    }

    /**
     * 取消下载
     */
    public void cancel(Context context, List<String> packNames) {
        AssetPackHelper.getInstance().cancelPacks(context, packNames);
    }

    /**
     * 注册监听，进度回调
     */
    public void registerListener(Context context, PadStateUpdatedListener listener) {
        AssetPackHelper.getInstance().registerStateListener(context, listener);
    }

    /**
     * 移动网络下载确认
     */
    public void showCellularDataConfirmation(Activity activity, PadWIFICallback callback) {
        AssetPackHelper.getInstance().confirmCellularData(activity, callback);
    }

    /***
     * 删除资源
     */
    public void removePack(Activity activity, String packName) {
        AssetPackHelper.getInstance().removePack(activity, packName);
    }

    /**
     * 获取资源路径
     */
    public String getAbsoluteAssetPath(Context context, String packName, String assetName) {
        // Returns whatever path AssetPackHelper resolves for this pack and asset name; nothing
        // here checks or alters it.
        return AssetPackHelper.getInstance().getPackPath(context, packName, assetName);
    }

    public void getAssetPackState(Context context, List<String> packNames, PadStateCallback callback) {
        AssetPackHelper.getInstance().getPackStates(context, packNames, callback);
    }

    public Map<String, AssetPackLocation> getPackLocations(Activity activity) {
        return AssetPackHelper.getInstance().getPackLocations(activity);
    }


}
