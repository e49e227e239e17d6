/*
 * Shows and hides a full-screen, non-cancelable loading dialog for an Activity, tracked by one
 * shared instance. openProgressDialog builds the dialog through writeDialog, shows it and
 * schedules its dismissal ten seconds later. closeProgressDialog and destroyDialog take it down
 * earlier. writeDialog inflates a layout resolved by name and, when hasNavBar reports on-screen
 * navigation keys, calls hideBottomUIMenu to hide them. The fields mActivity, progressDialog and
 * temp carry state between these calls.
 */
package com.fenlevo.neosdk.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.lang.reflect.Method;

/**
 * 进度条工具
 */
public class ProgressUtil {

	/**
	 * Created on the first getInstance call and reused afterwards, so every caller shares the same
	 * dialog fields.
	 */
	private static ProgressUtil instance;
	private Activity mActivity;
	private Dialog progressDialog;
	private Dialog temp;
	
	private ProgressUtil() {
		
	}
	
	public static ProgressUtil getInstance() {
		if (instance == null) {
			instance = new ProgressUtil();
		}
		return instance;
	}
	
	/**
	 * Reads the system property through reflection on the hidden SystemProperties.get method;
	 * below KitKat, or if any reflective step throws, null is returned.
	 */
	private static String getNavBarOverride() {
		String sNavBarOverride = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			try {
				Class c = Class.forName("android.os.SystemProperties");
				Method m = c.getDeclaredMethod("get", String.class);
				m.setAccessible(true);
				sNavBarOverride = (String) m.invoke(null,
						"qemu.hw.mainkeys");
			} catch (Throwable e) {
			}
		}
		return sNavBarOverride;
	}
	/**
	*
	*方法说明:检查是否存在虚拟导航键
	*/
	public static boolean hasNavBar(Context context) {
		Resources res = context.getResources();
		int resourceId = res.getIdentifier("config_showNavigationBar",
				"bool", "android");
		// A zero id means the framework has no such boolean resource, so the answer falls back to
		// whether the device lacks a hardware menu key.
		if (resourceId != 0) {
			boolean hasNav = res.getBoolean(resourceId);
			String sNavBarOverride = getNavBarOverride();
			// The property overrides the resource: "1" means no on-screen bar, "0" forces one, and
			// any other value, null included, keeps the resource value.
			if ("1".equals(sNavBarOverride)) {
				hasNav = false;
			} else if ("0".equals(sNavBarOverride)) {
				hasNav = true;
			}
			return hasNav;
		} else {
			return !ViewConfiguration.get(context).hasPermanentMenuKey();
		}
	}
	/**
	*
	*方法说明:避免全屏模式下，弹出虚拟按键
	*/
	@SuppressLint("InlinedApi")
	public static void hideBottomUIMenu(Window window) {
		if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
			window.getDecorView().setSystemUiVisibility(View.GONE);
		} else if (Build.VERSION.SDK_INT >= 19) {
			// From API 19 the sticky immersive flags hide the status and navigation bars, which a
			// swipe brings back only briefly; translucent navigation is also set on the window.
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_FULLSCREEN
							| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
	}
	
	/**
	 * 创建进度条对话框--对外接口
	 */
	public static Dialog writeDialog(Context context, boolean cancelable, String messages) {
		// The context must be an Activity, since it is cast; when that Activity is finishing, no
		// dialog is built and null is returned.
		if(!((Activity) context).isFinishing()){
			Dialog dialog = null;

			dialog = new Dialog(context,
					ResUtil.getInstance(context).getIdentifier("ActionSheetDialogStyle", "style"));
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏

			// cancelable only makes the window 80% opaque; it does not change whether the dialog
			// can be cancelled.
			if (cancelable) {
				WindowManager.LayoutParams a = dialog.getWindow().getAttributes();
				a.alpha = 0.8f;
				dialog.getWindow().setAttributes(a);
			}

			LayoutInflater inflater = LayoutInflater.from(context);
			// 得到加载view
			View v = inflater.inflate(
					ResUtil.getInstance(context).getIdentifier("neo_dialoglayout", "layout"), null);
			// 加载布局
			LinearLayout layout = (LinearLayout) v
					.findViewById(ResUtil.getInstance(context).getViewId("ll_dialog"));
			ProgressBar pb = (ProgressBar) v.findViewById(ResUtil.getInstance(context).getViewId("pb_progress_bar"));
			pb.setVisibility(View.VISIBLE);

			// Only the LinearLayout found inside the inflated view becomes the content, stretched
			// to fill the window.
			dialog.setContentView(layout, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

			if (hasNavBar(context)) {
				hideBottomUIMenu(dialog.getWindow());
			}
			return dialog;
		}else{
			return null;
		}
	}

	/**
	 * 关闭加载进度条
	 */
	public void closeProgressDialog() {
		try {
			// Every branch calls dismiss, so the checks do not change the outcome; a null dialog
			// or a failing dismiss ends in the catch, which logs a warning.
			if(this.mActivity != null && !this.mActivity.isFinishing() || this.progressDialog != null && this.progressDialog.isShowing()){
				this.progressDialog.dismiss();
			}else if (this.mActivity == null) {
				this.progressDialog.dismiss();
			}else if(this.mActivity.isFinishing()){
				this.progressDialog.dismiss();
			}else if (this.progressDialog == null) {
				this.progressDialog.dismiss();
			}else{
				this.progressDialog.dismiss();
			}
		}catch(Throwable ex){
			NeoLog.w("closeProgressDialog", "closeProgressDialog error: ", ex.getLocalizedMessage());
		}
	}
	/**
	*
	*方法说明:销毁两个Dialog相关的资源
	*/
	public void destroyDialog(){
		// Both references are cleared after dismissing, so the next openProgressDialog builds a
		// fresh dialog.
		if (this.progressDialog != null && this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
		}
		if(this.temp != null && this.temp.isShowing()){
			this.temp.dismiss();
		}
		this.progressDialog = null;
		this.temp = null;
	}
	/**
	 * 弹出加载进度框
	 */
	public void openProgressDialog(Activity activity) {
		this.mActivity = activity;
		try {
			// Because the parameter is already typed Activity, this returns only when activity is
			// null, after mActivity has already been set.
			if (!(activity instanceof Activity)) {
				return;
			}
			// Skipped only when the Activity is finishing and a dialog is already showing;
			// otherwise any showing dialog is dismissed and replaced.
			if(!activity.isFinishing() || this.progressDialog == null || !this.progressDialog.isShowing()) {
				if (this.progressDialog != null && this.progressDialog.isShowing()) {
					try{
						this.progressDialog.dismiss();
					}catch (Exception e){
						e.printStackTrace();
					}
				}
				this.temp = writeDialog(activity, false, "Loading...");
				// writeDialog returns null for a finishing Activity, in which case the previous
				// progressDialog is kept.
				if(this.temp != null){
					this.progressDialog = this.temp;
				}
				if (this.progressDialog != null) {
					this.progressDialog.setCancelable(false);
				}
			}

			// Dismissing here leaves the dialog not showing, so the show check below passes for
			// both a new and a reused dialog.
			try{
				if (this.progressDialog != null) {
					this.progressDialog.dismiss();
				}
			}catch (Exception e){
				e.printStackTrace();
			}
			if(!this.mActivity.isFinishing() && this.mActivity != null && !this.progressDialog.isShowing()){
				this.progressDialog.show();
				// The Handler binds to the calling thread's Looper, so this method needs a thread
				// that has one, normally the main thread; after 10000 ms the dialog is dismissed
				// if still present.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						try{
							if(ProgressUtil.this.mActivity != null && !ProgressUtil.this.mActivity.isFinishing() || ProgressUtil.this.progressDialog != null && ProgressUtil.this.progressDialog.isShowing()){
								ProgressUtil.this.progressDialog.dismiss();
							}
						}catch(Throwable e){
							NeoLog.w("openProgressDialog", "closeProgressDialog error: ", e.getLocalizedMessage());
						}
					}
				}, 10000);
			}
		}catch(Throwable e){
			// Any failure while building or showing the dialog is only logged, so callers never
			// receive an exception.
			NeoLog.w("openProgressDialog", "openProgressDialog error: ", e.getLocalizedMessage());
		}
	}
}
