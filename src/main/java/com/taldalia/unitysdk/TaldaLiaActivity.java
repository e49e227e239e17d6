/*
 * Unity player activity whose overridden callbacks pass the same arguments first to the
 * TaldaLiaSDK singleton and then to the Unity superclass. Nothing is filtered, consumed or
 * altered, so both sides receive every one of these events. The SDK only receives them while this
 * class is the running activity.
 */
package com.taldalia.unitysdk;

import android.content.Intent;
import android.content.res.Configuration;

import com.taldalia.sdk.TaldaLiaSDK;
import com.unity3d.player.UnityPlayerActivity;

/**
 * Activity that forwards each lifecycle and result event to TaldaLiaSDK before calling the Unity
 * superclass. The SDK therefore sees every event ahead of the Unity player.
 */
public class TaldaLiaActivity extends UnityPlayerActivity {
    @Override
    protected void onStart() {
        TaldaLiaSDK.getInstance().onStart();
        super.onStart();
    }

    @Override
    protected void onPause() {
        TaldaLiaSDK.getInstance().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        TaldaLiaSDK.getInstance().onResume();
        super.onResume();
    }

    @Override
    protected void onStop() {
        TaldaLiaSDK.getInstance().onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The SDK is told before Unity's own destroy logic runs, so its cleanup happens while the
        // superclass has not yet torn down.
        TaldaLiaSDK.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No requestCode is checked, so a result meant for either side reaches both; each side
        // must ignore codes it did not issue.
        TaldaLiaSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent){
        TaldaLiaSDK.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onRestart() {
        TaldaLiaSDK.getInstance().onRestart();
        super.onRestart();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        TaldaLiaSDK.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        TaldaLiaSDK.getInstance().onWindowFocusChanged(hasFocus);
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 请求权限的回调，转交给 SDK 处理
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The SDK method is spelled onRequestPermissionResult, singular, unlike the activity
        // callback that receives it.
        TaldaLiaSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
