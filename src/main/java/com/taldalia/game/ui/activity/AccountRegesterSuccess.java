/*
 * Shows the newly registered account name and password, then routes the user onward when the login
 * button is pressed. On creation it optionally locks orientation, reads the registration extras,
 * and copies several server flags from the SDK's init info into fields. It hides or shows the
 * logo, or shows a toast when no logo flag arrived. The button listener reads those fields to open
 * phone binding, real-name verification or an announcement, and then closes this screen. Each
 * window focus change also captures and saves a screenshot.
 */
package com.taldalia.game.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.utils.LanguageUtil;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.utils.SharedPreferencesUtils;
import com.taldalia.game.utils.StartActivityUtil;
import com.taldalia.game.utils.ToastUtil;
import com.taldalia.game.utils.bitmaputil.BitmapUtils;
import com.taldalia.game.utils.log.LeLanLog;

import java.io.IOException;

public class AccountRegesterSuccess extends BaseActivity {
	/**
	 * Holds the activity itself, used for resource lookups, the inflater and toasts.
	 */
	private Context context = this;
	private TextView nameText,passwordText;
	private Button loginButton;
	private String userName,password;
	private ImageView logoImage;

	String phoneNumber;

	Boolean isReal;
	private String logo;
	private String authName;
	private int defaultCode = 0;
	private int defaultFlag = 1;
	private String bindPhone;
	private Boolean initResult;
	String cardAuthName;

	@SuppressLint("SourceLockedOrientationActivity")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		@SuppressLint({"NewApi", "LocalSuppress"}) View contentView = inflater.inflate(ResourceUtil.getLayoutId(context,"lelangf_activity_account_regester_success"), null);
		// Android 8.0 上不设置固定方向
		if (Build.VERSION.SDK_INT!= Build.VERSION_CODES.O){
			// Value 1002 requests landscape and 1001 portrait; any other value leaves the
			// orientation unchanged.
			if (LeLanConfig.screen_orientation== 1002) {
				Log.e("AccountRegesterSuccess", "onCreate: 横屏" );
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}else if (LeLanConfig.screen_orientation== 1001) {
				Log.e("AccountRegesterSuccess", "onCreate: 竖屏" );
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
		setContentView(contentView);
		Intent intent = getIntent();
		// A missing is_real extra defaults to false; missing name, password or phone extras stay
		// null.
		if(intent!=null){
			isReal = intent.getBooleanExtra("is_real",false);
			userName = this.getIntent().getStringExtra("name");
			password = this.getIntent().getStringExtra("password");
			phoneNumber=this.getIntent().getStringExtra("phone_number");  //获取手机号码
			Log.e("AccountRegesterSuccess", "initview: "+isReal);
		}
		nameText = (TextView) findViewById(ResourceUtil.getId(context,"account_regester_name_text"));
		passwordText = (TextView) findViewById(ResourceUtil.getId(context,"account_regester_psw_text"));
		logoImage = (ImageView) findViewById(ResourceUtil.getId(context,"account_regester_imagelogo"));
		// Hidden by default; only a logo flag equal to "display" makes it visible.
		logoImage.setVisibility(View.GONE);
		initResult = LeLanSDK.getInstance().getLeLanInitInfo().isResult();
		// When init did not succeed, every flag is nulled, so the later equals checks all fail and
		// the toast below appears.
		if (initResult) {
			authName = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName();
			bindPhone = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanBindPhone();
			logo = LeLanSDK.getInstance().getLeLanInitInfo().getLelanLogo();
			cardAuthName = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanCardauthname();
		}else {
			logo=null;
			authName=null;
			bindPhone=null;
			cardAuthName=null;
		}
		if(!TextUtils.isEmpty(logo)){
			String logoString = logo;
			if("display".equals(logoString)){
				logoImage.setVisibility(View.VISIBLE);
			}else{
				logoImage.setVisibility(View.GONE);
			}
		}else{
			// Reached when the logo flag is null or empty, including every case where init failed.
			ToastUtil.showInfo(context, LanguageUtil.showString(context,"lelangf_server_exception_over"));
		}
		nameText.setText(userName);
		passwordText.setText(password);
		loginButton = (Button) findViewById(ResourceUtil.getId(context,"account_regester_login_btn"));
		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Phone binding is checked first and wins over real-name checks, e.g. a null phone
				// number with bindPhone "medium" opens PhoneBinding, forwarding is_real, and then
				// reaches the finish() at the end.
				if(TextUtils.isEmpty(phoneNumber) && ("hard".equals(bindPhone) || "medium".equals(bindPhone))){
					//手机绑定
					Intent intent = new Intent(AccountRegesterSuccess.this, PhoneBinding.class);
					intent.putExtra("is_real",isReal);
					AccountRegesterSuccess.this.startActivity(intent);
				}else if("display".equals(cardAuthName)){
					//后端开启 强制实名认证
					LeLanLog.d("AccountRegesterSuccess", "后端开启 强制实名认证");
					LeLanLog.d("AccountRegesterSuccess is_real="+String.valueOf(isReal));
					// Unverified users are sent on through the jump helper, and the return skips
					// the trailing finish().
					if(!isReal){ //未实名认证
						StartActivityUtil.activityJumpAndFinish(AccountRegesterSuccess.this, RealNameActivity.class);
						return;
					}else{
						//已经实名认证
						if("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice())){
							if(SharedPreferencesUtils.isNoticeDay(AccountRegesterSuccess.this)){
								Intent intent = new Intent(AccountRegesterSuccess.this, AnnouncementActivity.class);
								AccountRegesterSuccess.this.startActivity(intent);
							}else{
								finish();
								return;
							}
						}else{
							finish();
							return;
						}
					}
				}else {
					if(!isReal){
						LeLanLog.d("AutomaticLogin is_real = "+String.valueOf(isReal));
						// With authName "gentle" an unverified user is not forced into
						// verification and follows the same announcement logic; any other value
						// opens RealNameActivity in "login" mode.
						if (LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName() != null && "gentle".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName())) {
							//个性化：温和控制疲劳系统  有提醒 不强制实名认证
							if("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice())){
								if(SharedPreferencesUtils.isNoticeDay(AccountRegesterSuccess.this)){
									Intent intent = new Intent(AccountRegesterSuccess.this, AnnouncementActivity.class);
									AccountRegesterSuccess.this.startActivity(intent);
								}else{
									finish();
									return;
								}
							}else{
								finish();
								return;
							}
						} else {
							Intent intent = new Intent(AccountRegesterSuccess.this, RealNameActivity.class);
							intent.putExtra("openmode","login");
							AccountRegesterSuccess.this.startActivity(intent);
						}
					}else{  //已实名认证
						// Verified users may see the announcement, but the screen finishes whether
						// or not it is shown.
						if("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice())){
							if(SharedPreferencesUtils.isNoticeDay(AccountRegesterSuccess.this)){
								Intent intent = new Intent(AccountRegesterSuccess.this, AnnouncementActivity.class);
								AccountRegesterSuccess.this.startActivity(intent);
							}
						}
					}
				}
				// Every branch that did not return earlier closes this screen after starting its
				// next activity, if any.
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on both gaining and losing focus, so a shot may be saved more than once; an
		// IOException is only printed.
		try {
			// 截取当前界面
			Bitmap bitmap = BitmapUtils.activityShot(this);
			if (bitmap != null) {
				// 保存图片到本地
				BitmapUtils.saveToLocal(bitmap, String.valueOf(bitmap), this);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
}
