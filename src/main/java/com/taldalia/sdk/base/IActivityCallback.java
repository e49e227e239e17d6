/*
 * Declares the hooks an implementer receives for Android activity lifecycle and result events,
 * with signatures matching the Activity methods so a caller can forward each event one to one.
 */
package com.taldalia.sdk.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface IActivityCallback {
    /**
     * Has a no-argument overload beside onCreate(Bundle), so implementers must provide both.
     */
    void onCreate();

    void onCreate(Bundle savedInstanceState);

    void onRestart();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onBackPressed();

    void onDestroy();

    void attachBaseContext(Context context);

    void onNewIntent(Intent intent);

    void onConfigurationChanged(Configuration newConfig);

    void onWindowFocusChanged(boolean hasFocus);

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
