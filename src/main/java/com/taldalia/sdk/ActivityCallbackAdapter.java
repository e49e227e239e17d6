/*
 * Every IActivityCallback method here has an empty body, so a subclass overrides only the
 * lifecycle events it handles and the rest do nothing. Both onCreate overloads are empty, so
 * overriding one leaves the other silent.
 */
package com.taldalia.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.taldalia.sdk.base.IActivityCallback;

/**
 * IActivityCallback with empty bodies; subclasses override what they need.
 */
public class ActivityCallbackAdapter implements IActivityCallback {
	public void onCreate() {}
	public void onCreate(Bundle savedInstanceState) {}
	public void onRestart() {}
	public void onStart() {}
	public void onResume() {}
	public void onPause() {}
	public void onStop() {}
	public void onBackPressed() {}
	public void onDestroy() {}
	public void attachBaseContext(Context context) {}
	public void onNewIntent(Intent intent) {}
	public void onConfigurationChanged(Configuration newConfig) {}
	public void onWindowFocusChanged(boolean hasFocus) {}
	public void onSaveInstanceState(Bundle outState) {}
	public void onRestoreInstanceState(Bundle savedInstanceState) {}
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}
}
