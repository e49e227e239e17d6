/*
 * Shows a screen that asks for a real name and ID card number, submits them for authentication,
 * and decides how and whether the screen may be closed. onCreate reads the SDK init info into
 * three policy fields (card display mode, login level, pay level) and reads the open mode and hint
 * flag from the launching Intent. The close button, the back key and the authentication callback
 * all branch on those same fields, so they stay fixed after onCreate. A successful check updates
 * global LeLanConfig flags, notifies the game callback, may show an age notice, and then closes
 * SDK activities.
 */
package com.taldalia.game.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.api.AccountRequests;
import com.taldalia.game.bean.AuthenticationInfo;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.listener.AuthenticationListener;
import com.taldalia.game.listener.GetAgeListener;
import com.taldalia.game.utils.ActivityUtil;
import com.taldalia.game.utils.GeneralUtils;
import com.taldalia.game.utils.LanguageUtil;
import com.taldalia.game.utils.RefreshTokenUtils;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.utils.SDKTimesUtils;
import com.taldalia.game.utils.SharedPreferencesUtils;
import com.taldalia.game.utils.ToastUtil;
import com.taldalia.game.utils.Util;
import com.taldalia.game.utils.log.LeLanLog;

import java.util.HashMap;
import java.util.Map;

public class RealNameActivity extends BaseActivity {
    Button confirmButton;
    EditText idNumberEdit;
    ImageView idDeleteIcon;
    EditText nameEdit;
    ImageView nameDeleteIcon;
    private RelativeLayout closeLayout;//关闭实名认证页面
    private Boolean authResult;//初始化接口是否返回实名认证参数
    Context context = this;
    /**
     * authLevel drives the close rules when opened for login, payAuthLevel when opened for pay,
     * and cardAuthName ("display" or "hidden") picks which rule set applies; all three stay null
     * when init returned no real-name settings.
     */
    String authLevel, cardAuthName, payAuthLevel;
    /**
     * realName and idCardNumber hold the last submitted values so a token-refresh retry can resend
     * them; openMode stays null when the Intent has no "openmode" extra.
     */
    String realName, idCardNumber, openMode, token;
    /**
     * When true, closing finishes at once in the non-in-game close path instead of applying the
     * policy rules.
     */
    boolean isHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(ResourceUtil.getLayoutId(context, "lelangf_activity_real_name"), null);
        /**
         * 8.0 系统上不设置屏幕方向
         */
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            // Only 1002 (landscape) and 1001 (portrait) change the orientation; any other value
            // keeps the one declared for the activity.
            if (LeLanConfig.screen_orientation == 1002) {
                Log.e("RealNameActivity", "onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == 1001) {
                Log.e("RealNameActivity", "onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        // The orientation request comes before the layout is attached.
        setContentView(view);

        if (getIntent().getStringExtra("openmode") != null) {
            openMode = getIntent().getStringExtra("openmode");//是否打开实名认证 ,login 表示为登录自动弹出,pay表示充值自动弹出
        }
        // Defaults to false, so the policy rules apply unless the caller asks otherwise.
        isHint = getIntent().getBooleanExtra("is_hint", false);

        nameEdit = (EditText) findViewById(ResourceUtil.getId(context, "realname_ed"));//姓名编辑框
        idNumberEdit = (EditText) findViewById(ResourceUtil.getId(context, "identitynumber_ed"));//身份证号编辑框
        confirmButton = (Button) findViewById(ResourceUtil.getId(context, "affirm"));//确定按钮
        nameDeleteIcon = (ImageView) findViewById(ResourceUtil.getId(context, "realname_namedelete"));//姓名删除图标
        idDeleteIcon = (ImageView) findViewById(ResourceUtil.getId(context, "realname_identitynumberdelete"));//身份证号删除图标
        closeLayout = (RelativeLayout) findViewById(ResourceUtil.getId(context, "realname_close_rl"));//关闭实名活动图标

        // Unboxed here, so the init info must already be loaded before this screen opens.
        authResult = LeLanSDK.getInstance().getLeLanInitInfo().isResult();//初始化接口，是否返回实名认证参数
        if (authResult == true) {
            authLevel = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName();
            cardAuthName = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanCardauthname();
            payAuthLevel = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthPay();
        } else {
            authLevel = null;
            cardAuthName = null;
            payAuthLevel = null;
        }
        // Gaining focus in one field shows its own delete icon and hides the other's, so at most
        // one icon shows at a time; losing focus changes nothing.
        nameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    nameDeleteIcon.setVisibility(View.VISIBLE);
                    idDeleteIcon.setVisibility(View.GONE);
                    idNumberEdit.clearFocus();

                }
            }
        });
        idNumberEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    idDeleteIcon.setVisibility(View.VISIBLE);
                    nameDeleteIcon.setVisibility(View.GONE);
                    nameEdit.clearFocus();
                }
            }
        });

        // Clearing the text also drops focus and hides the icon, leaving both fields without a
        // visible delete icon.
        nameDeleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameEdit.setText(null);
                nameEdit.clearFocus();
                nameDeleteIcon.setVisibility(View.GONE);
            }
        });
        idDeleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idNumberEdit.setText(null);
                idNumberEdit.clearFocus();
                idDeleteIcon.setVisibility(View.GONE);

            }
        });


        // Read once here; a token refreshed later is passed straight into the retry request
        // instead of being stored in this field.
        token = LeLanConfig.login_token;
        //游戏内实名强制弹窗
        if (getIntent().getBooleanExtra("isGameRealName", false)) {
            // Set after the init values are read, so in-game mode overrides whatever the server
            // sent and both the close button and the back key use the "display" rules.
            cardAuthName = "display";
        }
        // Closing never simply dismisses: each branch below either shows a prompt and stays open,
        // finishes this screen, opens the announcement, or ends every SDK activity.
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //游戏内实名：先查询年龄再决定如何关闭
                if (getIntent().getBooleanExtra("isGameRealName", false)) {
                    // The age lookup is asynchronous, so the screen stays open until the listener
                    // answers.
                    AccountRequests.getAgeInfo(token, new GetAgeListener() {
                        @Override
                        public void getAgeListenerSuccess(int age) {
                            LeLanLog.d("getAgeListenerSuccess age=" + age);
                            // Age 0 with no hint runs the policy rules below; any other age, or a
                            // hint request, ends every SDK activity through ActivityUtil.
                            if (age == 0 && !isHint) {
                                //关闭实名弹窗要做的处理
                                if (TextUtils.isEmpty(cardAuthName)) {
                                    ToastUtil.showInfo(context, LanguageUtil.showString(context, "lelangf_server_exception_over"));
                                    finish();
                                } else if ("display".equals(cardAuthName)) {
                                    ToastUtil.showInfo(context, LanguageUtil.showString(context, "lelangf_please_bind_id_number"));
                                    if ("pay".equals(openMode)) {
                                        finish();
                                    }
                                } else if ("hidden".equals(cardAuthName)) {
                                    if ("login".equals(openMode)) {
                                        if ("hard".equals(authLevel)) {
                                            //强制控制提示并退出
                                            ToastUtil.showInfo(context, LanguageUtil.showString(context, "lelangf_please_bind_id_number"));
                                            finish();
                                        } else if ("medium".equals(authLevel)) {
                                            if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice()) && SharedPreferencesUtils.isNoticeDay(context)) {
                                                Intent noticeIntent = new Intent(RealNameActivity.this, AnnouncementActivity.class);
                                                startActivity(noticeIntent);
                                                finish();
                                            } else {
                                                finish();
                                            }
                                        } else if ("gentle".equals(authLevel)) {
                                            if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice()) && SharedPreferencesUtils.isNoticeDay(context)) {
                                                Intent noticeIntent = new Intent(RealNameActivity.this, AnnouncementActivity.class);
                                                startActivity(noticeIntent);
                                                finish();
                                            } else {
                                                finish();
                                            }
                                        }
                                    } else if ("pay".equals(openMode)) {
                                        if ("hard".equals(payAuthLevel)) {//后台充值防沉迷参数
                                            ToastUtil.showInfo(context, LanguageUtil.showString(context, "lelangf_please_bind_in_recharge"));
                                            finish();
                                        } else if ("medium".equals(payAuthLevel)) {
                                            // This global flag records that a medium-level pay
                                            // prompt was dismissed, for use outside this screen.
                                            LeLanConfig.IS_MEDIUM_COLSE = true;
                                            finish();
                                        } else if ("gentle".equals(payAuthLevel)) {
                                            finish();
                                        }
                                    } else {
                                        finish();
                                    }
                                }
                            } else {
                                ActivityUtil.getInstance().finishAllActivity();
                            }
                        }
                    });
                } else {
                    // An empty cardAuthName means init gave no real-name settings; that case is
                    // handled in the last else below.
                    if (!TextUtils.isEmpty(cardAuthName)) {
                        if (isHint) {
                            finish();
                        } else {
                            //关闭实名弹窗要做的处理
                            if ("display".equals(cardAuthName)) {
                                ToastUtil.showInfo(context, LanguageUtil.showString(context, "lelangf_please_bind_id_number"));
                                if ("pay".equals(openMode)) {
                                    finish();
                                }
                            } else if ("hidden".equals(cardAuthName)) {
                                if ("login".equals(openMode)) {
                                    // At the hard level the prompt is shown and the screen stays
                                    // open, which blocks closing until authentication succeeds.
                                    if ("hard".equals(authLevel)) {
                                        //强制控制提示
                                        ToastUtil.showInfo(context, LanguageUtil.showString(context, "lelangf_please_bind_id_number"));
                                    } else if ("medium".equals(authLevel)) {
                                        // The announcement opens only when the notice is enabled
                                        // and isNoticeDay agrees; either way this screen finishes.
                                        if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice()) && SharedPreferencesUtils.isNoticeDay(context)) {
                                            Intent noticeIntent = new Intent(RealNameActivity.this, AnnouncementActivity.class);
                                            startActivity(noticeIntent);
                                            finish();
                                        } else {
                                            finish();
                                        }
                                    } else if ("gentle".equals(authLevel)) {
                                        if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice()) && SharedPreferencesUtils.isNoticeDay(context)) {
                                            Intent noticeIntent = new Intent(RealNameActivity.this, AnnouncementActivity.class);
                                            startActivity(noticeIntent);
                                            finish();
                                        } else {
                                            finish();
                                        }
                                    }
                                } else if ("pay".equals(openMode)) {
                                    if ("hard".equals(payAuthLevel)) {//后台充值防沉迷参数
                                        ToastUtil.showInfo(context, LanguageUtil.showString(context, "lelangf_please_bind_in_recharge"));
                                        finish();
                                    } else if ("medium".equals(payAuthLevel)) {
                                        LeLanConfig.IS_MEDIUM_COLSE = true;
                                        finish();
                                    } else if ("gentle".equals(payAuthLevel)) {
                                        finish();
                                    }
                                } else {
                                    finish();

                                }

                            } else {
                                finish();
                            }

                        }
                    } else {
                        if (isHint) {
                            finish();
                        } else {
                            // Without real-name settings and without a hint, a server-exception
                            // message shows and the screen stays open.
                            ToastUtil.showInfo(context, LanguageUtil.showString(context, "lelangf_server_exception_over"));
                        }
                    }
                }
            }
        });
        /**确认按钮*/
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Kept in fields, not locals, so the token-refresh retry in authListener can
                // resend the same values.
                realName = nameEdit.getText().toString();
                idCardNumber = idNumberEdit.getText().toString();

                // Only emptiness is checked here; whether the name and number are valid is left to
                // the server response.
                if (!TextUtils.isEmpty(realName) && !TextUtils.isEmpty(idCardNumber)) {
                    // Disabled until authListener reports success or error, which stops duplicate
                    // submissions from repeated taps.
                    confirmButton.setClickable(false);
                    Map<String, String> params = new HashMap();
                    params.put("card_id", idCardNumber);
                    params.put("card_name", realName);
                    params.put("token", token);

                    // The result arrives in authListener, which re-enables the button first.
                    AccountRequests.authenticate(params, authListener);
                } else {
                    ToastUtil.showInfo(context, LanguageUtil.showString(context, "lelangf_info_null_remind"));
                }
            }
        });
    }

    @Override
    public void gettouchlistenersuccess(Boolean result) {
        nameEdit.clearFocus();
        nameDeleteIcon.setVisibility(View.GONE);
        idNumberEdit.clearFocus();
        idDeleteIcon.setVisibility(View.GONE);
    }

    /**
     * 实名认证
     */

    AuthenticationListener authListener = new AuthenticationListener() {

        // Branches on the server result code: 0 is success, 2210 opens the failure screen, 1003
        // refreshes the token and resubmits, and any other code is reported as an error.
        @Override
        public void getauthenticationsuccess(final AuthenticationInfo info) {
            confirmButton.setClickable(true);
            int code = info.getCode();
            String message = info.getMessage();
            if (code == 0) {

                /*实名相关时长上传*/
                SDKTimesUtils.getInstance().uploadingSDKTime();

                // Success sets is_real and, when data is present, IS_GROW_UP, before the game
                // callback below, so the callback sees the updated flags.
                ToastUtil.showInfo(context, LanguageUtil.showString(context, "lelangf_bind_real_name_success"));
                LeLanConfig.is_real = true;
                if (info.getData() != null) {
                    // Under 18 counts as a minor; for example age 17 sets IS_GROW_UP false, and
                    // age 18 sets it true.
                    if (info.getData().getAge() < 18) {
                        LeLanConfig.IS_GROW_UP = false;
                        // The "2" argument is passed as-is to getSDKTimes only when the adult
                        // setting in init info is "display".
                        if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLelanAdult())) {
                            SDKTimesUtils.getInstance().getSDKTimes(RealNameActivity.this, "2");
                        }
                    } else {
                        LeLanConfig.IS_GROW_UP = true;
                    }
                }
                // Message 12 carries the whole AuthenticationInfo to the game's callback; the
                // error path below uses 13.
                GeneralUtils.sendMessageToCallback(12, info);

                if (info.getData() != null) {
                // The age is written into the cached login data; if that data is absent the
                // exception is swallowed and the flow goes on.
                int age = info.getData().getAge();
                try {
                    LeLanSDK.getInstance().getLoginData().getData().setAge(age);
                }catch (Exception e){}


                // The notice screen is only started for a "Review" package type and only for ages
                // below 18, which fall into three bands.
                Intent intent = new Intent(LeLanSDK.getInstance().getContext(), RealNameHint.class);
                //提审版本根据年龄段对未成年人进行提示
                if ("Review".equals(Util.getStringDataFromXML(LeLanSDK.getInstance().getContext(), "PackageType"))) {
                    // Bands are checked from youngest up, so age 12 fails age < 8 and matches age
                    // < 16, showing the 8–16 text; age 17 gets the 16–18 text.
                    if (age < 8) {
                        intent.putExtra("content", "亲爱的用户，根据您所提供您的实名信息，" +
                                "您属于未满8周岁的未成年用户，应国家相关法规，" +
                                "您将受到未成年人防沉迷保护，" +
                                "您在游戏中的时间将受到限制，" +
                                "且无法进行游戏充值付费服务");
                        context.startActivity(intent);
                    } else if (age < 16) {
                        intent.putExtra("content", "亲爱的用户，根据您所提供您的实名信息，" +
                                "您属于8周岁-16周岁的未成年用户，" +
                                "应国家相关法规，您将受到未成年人防沉迷保护，" +
                                "您在游戏中的时间将受到限制。" +
                                "且单次最大充值金额为50元人民币，" +
                                "每月累计充值金额最大为200元人民币");
                        context.startActivity(intent);

                    } else if (age < 18) {
                        intent.putExtra("content", "亲爱的用户，根据您所提供您的实名信息，" +
                                "您属于16周岁-18周岁的未成年用户，" +
                                "应国家相关法规，您将受到未成年人防沉迷保护，" +
                                "您在游戏中的时间将受到限制。" +
                                "且单次最大充值金额为100元人民币，" +
                                "每月累计充值金额最大为400元人民币");
                        context.startActivity(intent);
                    }
                }
                }

                // In-game mode closes every SDK activity except ForumActivity and never shows the
                // announcement.
                if (getIntent().getBooleanExtra("isGameRealName", false)) {
                    ActivityUtil.getInstance().finishAllActivityExcept(ForumActivity.class);
                } else {
                    // Outside in-game mode, the announcement opens only when the notice is enabled
                    // and isNoticeDay agrees; otherwise every SDK activity except ForumActivity
                    // closes.
                    if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice())) {
                        if(SharedPreferencesUtils.isNoticeDay(context)){
                            // Here all activities are finished first, and the announcement is
                            // started after that.
                            ActivityUtil.getInstance().finishAllActivity();
                            Intent noticeIntent = new Intent(RealNameActivity.this, AnnouncementActivity.class);
                            startActivity(noticeIntent);
                        }else{
                            LeLanLog.d("RealNameActivity close success");
                            ActivityUtil.getInstance().finishAllActivityExcept(ForumActivity.class);
                        }
                    } else {
                        LeLanLog.d("RealNameActivity close success");
                        ActivityUtil.getInstance().finishAllActivityExcept(ForumActivity.class);
                    }
                }
            } else if (code == 2210) {
                // The failure screen receives the remaining attempt count from getSurplus_cnt;
                // without data only the server message shows.
                if (info.getData() != null) {
                    Intent intent = new Intent(RealNameActivity.this, RealNameFailureActivity.class);
                    intent.putExtra("remain_time", info.getData().getSurplus_cnt());
                    startActivity(intent);
                } else {
                    ToastUtil.showInfo(context, message);
                }
            } else if (code == 1003) {
                // On refresh the same name and ID are resent with the new token to this same
                // listener, so the retry result comes back through this method again.
                RefreshTokenUtils.getInstance().refreshToken(new RefreshTokenUtils.RefreshListener() {
                    @Override
                    public void onRefreshSuccess(String token) {
                        LeLanLog.d("RealNameActivity refreshTokenListener success");
                        Map<String, String> params = new HashMap();
                        params.put("card_id", idCardNumber);
                        params.put("card_name", realName);
                        params.put("token", token);

                        AccountRequests.authenticate(params, authListener);
                    }

                    @Override
                    public void onRefreshFailure(int errorCode, String message) {
                        // Shows the refresh failure message with a "message=" prefix; the button
                        // was already re-enabled when this callback started.
                        ToastUtil.showInfo(context, "message=" + message);
                    }
                });
            } else {
                // Message 13 reports the failure to the game callback, then the server message
                // shows as a toast.
                GeneralUtils.sendMessageToCallback(13, info);
                LeLanLog.d("RealNameActivity error" + info.toString());
                ToastUtil.showInfo(RealNameActivity.this.context, message);
            }
        }

        @Override
        public void getauthenticationerror() {
            // A request-level error only re-enables the button; no message shows and the screen
            // stays open.
            confirmButton.setClickable(true);
        }
    };


    /**
     * 监听返回按钮是否可点击
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns false without calling super, so the default back action is skipped and the
        // screen closes only where finish() runs below.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!TextUtils.isEmpty(cardAuthName)) {
                // "display" only shows the prompt, so back never closes the screen in that mode,
                // including the in-game case where cardAuthName was forced to "display".
                if ("display".equals(cardAuthName)) {
                    ToastUtil.showInfo(context, LanguageUtil.showString(context, "lelangf_please_bind_id_number"));
                } else if ("hidden".equals(cardAuthName)) {
                    // For "hidden" with an open mode other than login or pay, back does nothing at
                    // all.
                    if ("login".equals(openMode)) {
                        if ("hard".equals(authLevel)) {
                            ToastUtil.showInfo(context, LanguageUtil.showString(context, "lelangf_please_bind_id_number"));
                        } else if ("medium".equals(authLevel)) {
                            finish();
                        } else if ("gentle".equals(authLevel)) {
                            finish();
                        }
                    } else if ("pay".equals(openMode)) {
                        // Unlike the close button, a "hard" pay level here only prompts and keeps
                        // the screen open.
                        if ("hard".equals(payAuthLevel)) {
                            ToastUtil.showInfo(context, LanguageUtil.showString(context, "lelangf_please_bind_in_recharge"));

                        } else if ("medium".equals(payAuthLevel)) {
                            finish();
                        } else if ("gentle".equals(payAuthLevel)) {
                            finish();
                        }
                    }
                }
            } else {
                // Without real-name settings, back shows the server-exception message and does not
                // close.
                ToastUtil.showInfo(context, LanguageUtil.showString(context, "lelangf_server_exception_over"));
            }
            return false;
        }
        // Keys other than back get the base activity's handling.
        return super.onKeyDown(keyCode, event);
    }
}
