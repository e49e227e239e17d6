/*
 * Runs the phone-number registration screen: the user enters a phone number, requests an SMS code,
 * sets a password and submits, and the activity then routes to other account screens. onCreate
 * reads display switches from the SDK's init info, such as whether account registration and the
 * user agreement are shown, and uses them to set labels and navigation targets. The code button
 * hands the number to AccountRequests.requestSmsCodeByType, and smsCodeListener either starts a
 * per-second countdown on that button or re-enables it. The register button checks the agreement
 * flag and the inputs, then submits through AccountRequests.login with a listener built by
 * LoginUtils.
 */
package com.taldalia.game.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.api.AccountRequests;
import com.taldalia.game.bean.Allbackinfo;
import com.taldalia.game.bean.LoginData;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.listener.Loginlistener;
import com.taldalia.game.listener.SmsCodelistener;
import com.taldalia.game.utils.GeneralUtils;
import com.taldalia.game.utils.LanguageUtil;
import com.taldalia.game.utils.LoginUtils;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.utils.StartActivityUtil;
import com.taldalia.game.utils.ToastUtil;
import com.taldalia.game.utils.Util;
import com.taldalia.game.utils.log.LeLanLog;
import com.taldalia.game.utils.report.ReportLog;

import java.util.HashMap;
import java.util.Map;

@SuppressLint({ "NewApi", "InlinedApi" })
public class PhoneRegister extends BaseActivity{
	Context context = this;
	// Starts as an empty string and is overwritten with the trimmed field text whenever either
	// button is pressed.
	String phoneNumber = "";
	String smsCode;
	String password;
	// Set only from the init info, so it stays null when init failed; null and any value other
	// than "display" or "hidden" take the same path as "display".
	String registerType;
	Button registerButton;
	Button getCodeButton;
	EditText phoneEdit;
	EditText smsCodeEdit;
	EditText passwordEdit;
	ImageView phoneClearImage;
	ImageView passwordClearImage;
	ImageView passwordToggleImage;
	ImageView agreementCheckImage;
	private LinearLayout userAgreementLayout;
	private RelativeLayout accountLoginLayout;
	private TextView privacyAgreementText;
	private TextView userAgreementText;
	private TextView switchRegisterText;
	private TextView toLoginText;
	private RelativeLayout smsLoginLayout;



	ImageView agreementImage;
	// Countdown value shown on the code button; it counts down once per second and the button is
	// re-enabled when it drops below zero.
	int countdownSeconds = 62;
	// Written by the UI-thread runnable and read by the countdown thread's loop; setting it false
	// ends that loop.
	boolean countingDown=true;
	// Gates the register button; it starts true, so the agreement counts as accepted until the
	// user taps the check image.
	Boolean agreed = true;
	// True means the next tap on the eye icon masks the password; false means the next tap reveals
	// it.
	Boolean toggleFlag = true;

	private String lelanLogo;
	private String bindPhone;
	private Boolean initResult;
	private String cardAuthName;
	private String userProtocol;
	private String authName;

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LeLanLog.i("ActivityLife PhoneRegister onCreate");
		LayoutInflater inflater=(LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		View view=inflater.inflate(ResourceUtil.getLayoutId(this.context, "lelangf_activity_phone_register"), null);
		// Orientation is forced only when the API level is not 26; there, 1002 selects landscape,
		// 1001 selects portrait, and any other value leaves the activity's default.
		if (Build.VERSION.SDK_INT != 26){
			if (LeLanConfig.screen_orientation==1002) {
				Log.e("PhoneRegister", "onCreate: 横屏" );
				this.setRequestedOrientation(
						ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 横屏
			}else if (LeLanConfig.screen_orientation==1001){
				Log.e("PhoneRegister", "onCreate: 竖屏" );
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏
			}
		}
		// The view lookups below depend on this layout having been set first, because findViewById
		// searches the content view.
		setContentView(view);
		phoneEdit = (EditText) this.findViewById(ResourceUtil.getId(this.context, "phone_register_ed"));
		passwordEdit = (EditText) this.findViewById(ResourceUtil.getId(this.context, "phone_register_psw_ed"));
		smsCodeEdit = (EditText) this.findViewById(ResourceUtil.getId(this.context, "phone_register_smscode_ed"));
		getCodeButton =  (Button) this.findViewById(ResourceUtil.getId(this.context, "phone_register_smscode_getbtn"));
		registerButton =  (Button) this.findViewById(ResourceUtil.getId(this.context, "phone_register_btn"));
		userAgreementLayout =  (LinearLayout) this.findViewById(ResourceUtil.getId(this.context, "phone_useragreement_ll"));
		switchRegisterText =  (TextView)  this.findViewById(ResourceUtil.getId(this.context, "phone_register_tosmslogin"));
		toLoginText =  (TextView) this.findViewById(ResourceUtil.getId(this.context, "phone_register_tologin"));
		userAgreementText =  (TextView)  this.findViewById(ResourceUtil.getId(this.context, "phone_useragreement_text"));
		privacyAgreementText =  (TextView)  this.findViewById(ResourceUtil.getId(this.context, "phone_privacy_aggrement"));
		phoneClearImage =  (ImageView) this.findViewById(ResourceUtil.getId(this.context, "register_account_image"));
		passwordClearImage =  (ImageView) this.findViewById(ResourceUtil.getId(this.context, "register_password_image"));
		agreementCheckImage =  (ImageView)  this.findViewById(ResourceUtil.getId(this.context, "phone_useragreement_image"));
		agreementImage = (ImageView) findViewById(ResourceUtil.getId(context, "phone_useragreement_image"));
		passwordToggleImage = (ImageView) findViewById(ResourceUtil.getId(context, "phone_register_pswlook"));
		smsLoginLayout = (RelativeLayout) findViewById(ResourceUtil.getId(context, "phone_register_tosmsloginrl"));
		accountLoginLayout = (RelativeLayout) findViewById(ResourceUtil.getId(context, "phone_register_tologinrl"));

		// When init failed, every switch below is null, so each later check falls through to its
		// default branch.
		initResult=LeLanSDK.getInstance().getLeLanInitInfo().isResult();
		if (initResult){
			lelanLogo= LeLanSDK.getInstance().getLeLanInitInfo().getLelanLogo();
			bindPhone=LeLanSDK.getInstance().getLeLanInitInfo().getLeLanBindPhone();
			cardAuthName=LeLanSDK.getInstance().getLeLanInitInfo().getLeLanCardauthname();
			userProtocol= LeLanSDK.getInstance().getLeLanInitInfo().getLeLanUserProtocol();
			registerType= LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAccountReg();
			authName= LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName();
		}else{
			lelanLogo= null;
			bindPhone=null;
			cardAuthName=null;
			userProtocol= null;
			authName=null;
		}

		// The phone and password fields share one rule: the field that gains focus shows its own
		// clear icon, hides the other field's icon and clears the other field's focus, so at most
		// one clear icon is visible.
		phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					phoneClearImage.setVisibility(View.VISIBLE);
					passwordClearImage.setVisibility(View.GONE);
					passwordEdit.clearFocus();
				}
			}
		});
		phoneEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				// Typing shows the clear icon again only while this field is focused and holds
				// text; clearing the text does not hide it.
				if (phoneEdit.hasFocus()&&s.toString().length() > 0 ) {
					phoneClearImage.setVisibility(View.VISIBLE);
					passwordClearImage.setVisibility(View.GONE);
					passwordEdit.clearFocus();
				}
			}
		});

		passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					passwordClearImage.setVisibility(View.VISIBLE);
					phoneClearImage.setVisibility(View.GONE);
					phoneEdit.clearFocus();
				}
			}
		});

		passwordEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Removes every space as it is typed. For example, "ab c" is split into "ab" and
				// "c" and rewritten as "abc". The rewrite fires this callback again, but the new
				// text has no spaces, so it stops there.
				if (s.toString().contains(" ")) {
					String[] str = s.toString().split(" ");
					String str1 = "";
					for (int i = 0; i < str.length; i++) {
						str1 += str[i];
					}
					passwordEdit.setText(str1);
					// Places the cursor at the offset where the edit began, which is where the
					// removed space was.
					passwordEdit.setSelection(start);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (passwordEdit.hasFocus()&&s.toString().length() > 0 ) {
					passwordClearImage.setVisibility(View.VISIBLE);
					phoneClearImage.setVisibility(View.GONE);
					phoneEdit.clearFocus();
				}
			}
		});
		// A focused SMS field hides both clear icons and takes focus from the other two fields.
		smsCodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					passwordClearImage.setVisibility(View.GONE);
					passwordEdit.clearFocus();
					phoneClearImage.setVisibility(View.GONE);
					phoneEdit.clearFocus();
				}
			}
		});

		passwordToggleImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (toggleFlag) {
					toggleFlag = false;
					passwordToggleImage.setImageResource(ResourceUtil.getDrawableId(context, "lelangf_account_list_eye"));
					passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
					// Moves the cursor to the end of the text after the transformation is swapped.
					// The reveal branch uses HideReturnsTransformationMethod, which shows the
					// characters as plain text.
					passwordEdit.setSelection(passwordEdit.getText().toString().length());
				} else {
					toggleFlag = true;
					passwordToggleImage.setImageResource(ResourceUtil.getDrawableId(context, "lelangf_show"));
					passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					passwordEdit.setSelection(passwordEdit.getText().toString().length());
				}

			}
		});
		// Empties the field and gives focus back to it; the focus listener then keeps this field's
		// clear icon visible.
		phoneClearImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				phoneEdit.setText("");
				phoneEdit.requestFocus();
			}
		});
		passwordClearImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				passwordEdit.setText("");
				passwordEdit.requestFocus();
			}
		});

		agreementCheckImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (toggleFlag) {
					toggleFlag = false;
					agreementCheckImage.setImageResource(ResourceUtil.getDrawableId(context, "lelangf_accept_useragreement_false"));
				} else {
					toggleFlag = true;
					agreementCheckImage.setImageResource(ResourceUtil.getDrawableId(context, "lelangf_accept_useragreement_true"));
				}

			}
		});

		// Picks the register screen to switch to. "hidden" opens SMSRegister, and "display", null
		// or any other value opens AccountRegister. In each case the current screen is finished,
		// and the jump is skipped whenever GeneralUtils.isFastClick returns true.
		smsLoginLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("display".equals(registerType)){//如果账号注册显示，则直接跳转到账号注册页面
					if (!GeneralUtils.isFastClick()) {
						StartActivityUtil.activityJumpAndFinish(PhoneRegister.this, AccountRegister.class);
					}
				} else if ("hidden".equals(registerType)) {//如果账号注册没显示，则跳转至手机快速注册页面
					if (!GeneralUtils.isFastClick()) {
						StartActivityUtil.activityJumpAndFinish(PhoneRegister.this, SMSRegister.class);
					}
				}else {
					if (!GeneralUtils.isFastClick()) {
						StartActivityUtil.activityJumpAndFinish(PhoneRegister.this, AccountRegister.class);
					}
				}
			}
		});

		accountLoginLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!GeneralUtils.isFastClick()) {
					StartActivityUtil.activityJumpAndFinish(PhoneRegister.this, AccountLogin.class);
				}
			}
		});

		// Flips agreed and shows the matching checked or unchecked image; the register button
		// reads this flag.
		agreementImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (agreed) {
					agreed = false;
					agreementImage.setImageResource(ResourceUtil.getDrawableId(context, "lelangf_accept_useragreement_false"));
				} else {
					agreed = true;
					agreementImage.setImageResource(ResourceUtil.getDrawableId(context, "lelangf_accept_useragreement_true"));
				}

			}
		});
		//协议勾选
		if (!(TextUtils.isEmpty(userProtocol))){
			if ("display".equals(userProtocol)){//如果用户显示，则界面显示用户协议
				userAgreementLayout.setVisibility(View.VISIBLE);
			}else if ("hidden".equals(userProtocol)){//如果用户协议没显示，则界面不显示用户协议
				userAgreementLayout.setVisibility(View.GONE);
			}
		}else {//网络问题获取不到是否显示协议，默认展示协议，点开可以看
			// When no protocol switch is available, a network or server message is shown and the
			// agreement row stays visible, so the user can still open it.
			ToastUtil.showInfo(context, LanguageUtil.showString(context, "lelangf_net_or_server_exception"));
			userAgreementLayout.setVisibility(View.VISIBLE);
		}

		// The label follows the same rule as the click handler above: "hidden" shows the
		// message-register text, and every other value shows the account-register text.
		if ("display".equals(registerType)){//如果账号注册显示，则界面显示注册文本
			switchRegisterText.setText(LanguageUtil.showString(context, "lelangf_account_register"));
		}else if ("hidden".equals(registerType)) {//如果账号注册没显示，则界面显示短信登陆
			switchRegisterText.setText(LanguageUtil.showString(context, "lelangf_message_register"));

		}else {//如果没获取到是否显示，默认界面显示注册文本
			switchRegisterText.setText(LanguageUtil.showString(context, "lelangf_account_register"));

		}

		userAgreementText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the agreement screen without finishing this one, so Back returns to the
				// filled-in form.
				StartActivityUtil.activityJumpNotFinish(PhoneRegister.this, UseragreementActivity.class);

			}
		});
		privacyAgreementText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StartActivityUtil.activityJumpNotFinish(PhoneRegister.this, PrivacyProtocolActivity.class);
			}
		});

		getCodeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the trimmed number is checked for emptiness here; its format is left to the
				// server's reply.
				phoneNumber = phoneEdit.getText().toString().trim();
				if (!TextUtils.isEmpty(phoneNumber)) {
					//查看日志
					ReportLog.reportLoadingLog(phoneEdit.getText().toString().trim(),5, "SDK_REGISTER_PHONE_CLICK_GET_VERIFY_CODE_BUTTON","手机注册_获取验证码按钮");

					// Disabled before the request so it cannot be sent twice. Only smsCodeListener
					// enables it again: on a failure reply, on a network error or when the
					// countdown ends.
					getCodeButton.setEnabled(false);
					AccountRequests.requestSmsCodeByType(phoneNumber, 0, smsCodeListener);
				} else {
					//查看日志
					ReportLog.reportLoadingLog(phoneEdit.getText().toString().trim(),5, "SDK_REGISTER_PHONE_CLICK_GET_VERIFY_CODE_BUTTON","手机注册_获取验证码按钮—手机号输入不能为空");
					ToastUtil.showInfo(context, LanguageUtil.showString(context, "lelangf_phone_null_remind"));
				}

			}
		});

		registerButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The agreement check comes first, so with the agreement unticked no input is
				// validated and nothing is sent.
				if (agreed) {
					phoneNumber = phoneEdit.getText().toString().trim();
					smsCode = smsCodeEdit.getText().toString().trim();
					password = passwordEdit.getText().toString().trim();
					// The map is built before validation but is used only in the final branch. All
					// three inputs are trimmed, so a password of only spaces counts as empty.
					Map<String, String> paraMap = new HashMap<String, String>();
					paraMap.put("code", smsCode);
					paraMap.put("sms_type", LeLanConfig.getsms_type(0));
					paraMap.put("password", password);
					// A configured channel id of 0 means "not set", so the value is read through
					// Util from the app's JSON instead; either way it is sent as a decimal string.
					paraMap.put("ad_channel_id", "" + ((LeLanConfig.ad_channel_id == 0)
							? Util.getADChannelIDFromJSON(PhoneRegister.this) : LeLanConfig.ad_channel_id));
					paraMap.put("channel_id", "" +((LeLanConfig.channel_id == 0) ? Util.getChannelIdFromJSON(PhoneRegister.this) : LeLanConfig.channel_id));
					paraMap.put("phone_number", phoneNumber);
					if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(smsCode) || TextUtils.isEmpty(password)) {
						//查看日志
						ReportLog.reportLoadingLog(phoneEdit.getText().toString().trim(),5,"SDK_REGISTER_PHONE_CLICK_REGISTER_BUTTON","手机注册_立即注册按钮—输入信息不能为空！");
						ToastUtil.showInfo(context, LanguageUtil.showString(context, "lelangf_info_null_remind"));
					} else if (password.length() < 6 || password.length() > 20) {
						//查看日志
						ReportLog.reportLoadingLog(phoneEdit.getText().toString().trim(),5,"SDK_REGISTER_PHONE_CLICK_REGISTER_BUTTON","手机注册_立即注册按钮—密码长度应在6~20位之间");
						// Length is checked on the trimmed password and accepts 6 to 20 characters
						// inclusive; for example, 5 characters or 21 characters are rejected here.
						ToastUtil.showInfo(context, LanguageUtil.showString(context, "lelangf_password_length_remind"));
					} else {
						//查看日志
						ReportLog.reportLoadingLog(phoneEdit.getText().toString().trim(),5, "SDK_REGISTER_PHONE_CLICK_REGISTER_BUTTON","手机注册_立即注册按钮");
						// The constant 2 and the login type in sms_type select this request as a
						// phone registration; the result goes to the listener returned by
						// LoginUtils.loginToListen, not to loginListener below.
						AccountRequests.login(context, paraMap, 2, LoginUtils.getInstance().loginToListen(PhoneRegister.this, registerButton, null, true));
					}
				} else {
					//查看日志
					ReportLog.reportLoadingLog(phoneEdit.getText().toString().trim(),5,"SDK_REGISTER_PHONE_CLICK_REGISTER_BUTTON","手机注册_立即注册按钮—请先同意用户协议！");
					ToastUtil.showInfo(context, LanguageUtil.showString(context, "lelangf_agree_protocol"));
				}

			}
		});

	}


	// Handles the reply to the SMS-code request. A server code of 0 starts the countdown; any
	// other code, or a failed request, re-enables the button and shows a message.
	public SmsCodelistener smsCodeListener = new SmsCodelistener() {
		@Override
		public void ongetsmscodesuccess(Allbackinfo smsCodeNews) {
			int code = smsCodeNews.getCode();
			String message = smsCodeNews.getMessage();
			if (code==0){
				//查看日志
				ReportLog.reportLoadingLog(phoneEdit.getText().toString().trim(),5, "SDK_REGISTER_PHONE_GET_VERIFY_CODE_SUCCESS","手机注册_获取验证码成功");
				countingDown=true;
				// The countdown runs on its own thread so the one-second sleeps do not block the
				// UI; each tick decrements first and then sleeps, and all view changes are posted
				// to the UI thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						while(countingDown){
							countdownSeconds--;
							try {
								Thread.sleep(1000);
							} catch (Exception e) {
								e.printStackTrace();
							}
							// Button views can only be touched on the UI thread, so every tick's
							// label change is posted through runOnUiThread.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// Once the value drops below zero the loop is stopped and the
									// button returns to its normal label. Otherwise the button
									// shows the remaining seconds with an "S" suffix, for example
									// "61S".
									if(countdownSeconds<0){
										countingDown=false;
										getCodeButton.setEnabled(true);
										getCodeButton.setTextColor(getResources().getColor(ResourceUtil.getColorId(context,"lelangf_activityYelloButton")));
										getCodeButton.setText(LanguageUtil.showString(context, "lelangf_get_message_code"));
									}else{
										getCodeButton.setTextColor(getResources().getColor(ResourceUtil.getColorId(context,"lelangf_activityYelloButton")));
										getCodeButton.setText(countdownSeconds+"S");
									}
								}
							});
						}
					}
				}).start();
				countdownSeconds = 62;
				ToastUtil.showInfo(context, LanguageUtil.showString(context, "lelangf_get_phone_code_success"));
			}else {
				//查看日志
				ReportLog.reportLoadingLog(phoneEdit.getText().toString().trim(),5,"SDK_REGISTER_PHONE_GET_VERIFY_CODE_FAILURE","手机注册_获取验证码失败—"+message);

				// Re-enabled so the user can request again after the server rejects the request;
				// the server's own message is shown as-is.
				getCodeButton.setEnabled(true);
				ToastUtil.showInfo(context, message);
			}

		}

		@Override
		public void ongetsmscodeFailed(String message) {
			//查看日志
			ReportLog.reportLoadingLog(phoneEdit.getText().toString().trim(),5,"SDK_REGISTER_PHONE_GET_VERIFY_CODE_FAILURE","手机注册_获取验证码失败—网络错误获取验证码失败");
			// Covers a request that never produced a server reply, so a generic network-error
			// string is shown instead of a server message.
			getCodeButton.setEnabled(true);
			ToastUtil.showInfo(context, LanguageUtil.showString(context, "lelangf_net_request_error"));
		}
	};

	private Loginlistener loginListener = new Loginlistener() {
		@Override
		public void onLoginSuccess(LoginData loginData) {
			int code = loginData.getCode();
			String message = loginData.getMessage();
			LoginData.DataBean Data = loginData.getData();
			// On code 0 the SDK callbacks 4 and 21 receive the login data before any navigation.
			// The next step depends on cardAuthName; if it is neither "display" nor "hidden",
			// nothing further happens and the activity stays open.
			if (code==0){
				//查看日志
				ReportLog.reportLoadingLog(phoneEdit.getText().toString().trim(),5,"SDK_REGISTER_PHONE_LOGIN_SUCCESS","手机注册成功_登录成功—AccountId: "+Data.getAccount_id());

				ToastUtil.showInfo(context, LanguageUtil.showString(context, "lelangf_register_success_in_login"));
				Data.getToken();
				boolean is_real=Data.isIs_real();
				Data.getTs();
				String phone_number=Data.getPhone_number();
				Data.getAccount_id();
				Data.getName();
				Data.getUser_type();
				Data.getTick();
				GeneralUtils.sendMessageToCallback(4, loginData);
				GeneralUtils.sendMessageToCallback(21, loginData);

				// With "display", an account that is not real-name verified is sent to
				// RealNameHint; a verified account just closes this screen.
				if ("display".equals(cardAuthName)) {

					if (!is_real) {
						StartActivityUtil.activityJumpAndFinish(PhoneRegister.this, RealNameHint.class);
					} else {
						finish();
					}

				} else if ("hidden".equals(cardAuthName)) {

					Log.e("PhoneRegister", "onClick: 强制实名认证没有开启");
					// With "hidden", the real-name prompt applies only when authName is set and
					// the account is unverified. A bindPhone of "hard" or an authName of "medium"
					// opens RealNameHint, and a bindPhone of "gentle" finishes; any other
					// combination leaves the screen open.
					if (!TextUtils.isEmpty(authName) && !is_real) {
						if ("hard".equals(bindPhone)) {

							StartActivityUtil.activityJumpAndFinish(PhoneRegister.this, RealNameHint.class);
						} else if ( "medium".equals(authName)) {

							StartActivityUtil.activityJumpAndFinish(PhoneRegister.this, RealNameHint.class);
						} else if ("gentle".equals(bindPhone)){//如果绑定手机号非强制，则直接登陆成功

							finish();
						}
					}else {
						finish();
						Log.e("PhoneRegister", "onLoginSuccess: 已经绑定过手机号 号码是  >>>  "+phone_number);
					}

				}

			} else {
				// A non-zero code shows the server message and leaves the form as it is for
				// another attempt.
				ToastUtil.showInfo(PhoneRegister.this, message);
			}
		}

		@Override
		public void onLonginFailed(String respInfo) {
			// An empty failure string falls back to the localized network-error text. respInfo
			// must not be null, because equals is called on it directly.
			if (respInfo.equals("")){//获取不到message则默认显示网络错误文字
				//查看日志
				ReportLog.reportLoadingLog(phoneEdit.getText().toString().trim(),5,"SDK_REGISTER_PHONE_LOGIN_FAILURE","手机注册成功_登录失败—网络错误请求失败");

				ToastUtil.showInfo(context, LanguageUtil.showString(context, "lelangf_net_request_error"));
			}else {
				//查看日志
				ReportLog.reportLoadingLog(phoneEdit.getText().toString().trim(),5,"SDK_REGISTER_PHONE_LOGIN_FAILURE","手机注册成功_登录失败—"+respInfo);

				ToastUtil.showInfo(context, respInfo);
			}
		}

	};

	// Drops focus from both input fields and hides both clear icons, resetting the state that the
	// focus and text listeners above set.
	@Override
	public void gettouchlistenersuccess(Boolean flag) {
		// 清除焦点
		passwordEdit.clearFocus();
		phoneEdit.clearFocus();
		// 隐藏清空用户、密码的小图标
		phoneClearImage.setVisibility(View.GONE);
		passwordClearImage.setVisibility(View.GONE);
	}
	@Override
	protected void onPause() {
		super.onPause();
		LeLanLog.d("ActivityLife PhoneRegister onPause activityActive="+activityCount);
		// activityActive and activityCount come from BaseActivity. The screen finishes itself on
		// pause only when activityActive is false and activityCount is not 1.
		if ((!activityActive)&& (activityCount!=1)) {
			LeLanLog.d("ActivityLife PhoneRegister onPause activityActive="+activityActive);
			finish();
		}
	}


	/**
	 * 设置activity自己的出场和退场的动画
	 */
	@Override
	public void finish() {
		// Every call to finish also applies the fade-in and fade-out animations, whether it comes
		// from this class's handlers or from outside.
		super.finish();
		overridePendingTransition(ResourceUtil.getAnimId(context, "lelangf_fade_in"), ResourceUtil.getAnimId(context, "lelangf_fade_out"));
	}
}
