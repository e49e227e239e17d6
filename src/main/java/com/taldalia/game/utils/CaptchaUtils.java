/*
 * Launches a slide-captcha popup activity and reads the JSON it returns through the host
 * activity's onActivityResult. It then reports success or failure to the OnSlideVerify callback
 * given to showCaptcha. A lazily created shared instance holds the context and callback between
 * those two calls, so the host must forward its results to the same object. The listener field
 * maps a server reply code onto that same callback.
 */
package com.taldalia.game.utils;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.taldalia.game.bean.Allbackinfo;
import com.taldalia.game.bean.SlideCodeBean;
import com.taldalia.game.listener.AllbackinfoListener;
import com.taldalia.game.utils.log.LeLanLog;
import com.tencent.captchasdk.TCaptchaDialog;
import com.tencent.captchasdk.TCaptchaPopupActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CaptchaUtils {
    private static final String TAG = "CaptchaUtils";
    /**
     * Request code for the popup; onActivityResult ignores any other code, so the host activity
     * must not reuse it for its own requests.
     */
    public  static  final int   CAPTCHA_CODE   = 1000171;
    private String bind_phone;
    private String cardauthname;

    private String auth_name;
    private String user_type;
    private Activity mContext;
    private TCaptchaDialog dialog;
    public  OnSlideVerify onSlideVerify;
    public static CaptchaUtils instance;
    public static CaptchaUtils getInstance(){
        // Creates the shared instance on first use; later calls return the same object and its
        // stored callback.
        if(instance==null){
            instance = new CaptchaUtils();
        }
        return instance;
    }


    /**
     * 显示腾讯滑动验证码
     * @param context 发起验证的页面
     * @param onSlideVerify 验证结果回调
     */
    public void showCaptcha(Activity context,OnSlideVerify onSlideVerify) {
        mContext = context;
        Intent captchaIntent = new Intent(mContext, TCaptchaPopupActivity.class);
        captchaIntent.putExtra("appid", "YOUR_CAPTCHA_APP_ID"); //TODO 需要配置您申请的应用appid
        // The result comes back to the host activity, not here, so the host must pass it on to
        // onActivityResult below.
        mContext.startActivityForResult(captchaIntent, CAPTCHA_CODE);
        // The callback is only read once the result arrives, so storing it after the launch still
        // works.
        this.onSlideVerify = onSlideVerify;
    }


    private void handleCallback(JSONObject ret) {
        try {
            // If "ret" is missing, getInt throws; the catch below only prints it, and no callback
            // fires.
            int retCode = ret.getInt("ret" );
            String msg = null;
            if (retCode == 0) {
                msg = String.format("验证成功:%s", ret.toString() );
                LeLanLog.e("滑动验证成功："+ret.toString());
                registerSuccess(ret.toString());//约定传输的数据是json
            }else if (retCode == -1001) { // 验证码加载出错
                msg = String.format("验证码加载错误:%s", ret.toString() );
                onSlideVerify.onFail("滑动校验失败,请重新尝试");
            } else {
                msg = String.format("用戶(可能)关闭验证码未验证成功:%s", ret.toString() );
            }
            String s = "返回的验证信息" + msg;
            LeLanLog.e(s);
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    private void registerSuccess(String  sid) {
        try {
            Gson gson = new Gson();

            // Malformed JSON throws here and ends in onFail; a null bean skips both callbacks.
            SlideCodeBean slideCodeBean = gson.fromJson(sid, SlideCodeBean.class);

            if(slideCodeBean != null){
                Map<String,String> hashMap = new HashMap<>();
                hashMap.put("ticket",slideCodeBean.getTicket());
                hashMap.put("rand_str",slideCodeBean.getRandstr());
                // The caller receives the raw JSON string, not the parsed ticket and random
                // string.
                onSlideVerify.onSuccess(sid);
            }

        }catch (Exception e){
            onSlideVerify.onFail("滑动校验失败,请重新尝试");
        }


    }

    /**
     * 校验接口回调监听
     */
    public AllbackinfoListener listener = new AllbackinfoListener() {
        @Override
        public void allbackinfosuccess(Allbackinfo allbackinfo) {
            int code = allbackinfo.getCode();
            String msg = allbackinfo.getMessage();
            // Code 0 is success; otherwise the server message is added to the failure text.
            if(code == 0){
                onSlideVerify.onSuccess("滑动验证成功");
            }else{
                String s = "滑动校验失败:"+msg;
                onSlideVerify.onFail(s);
            }
        }

        @Override
        public void allbackinfoerror() {
            String s = "滑动校验失败,请重新尝试";
            onSlideVerify.onFail(s);
        }
    };

    /**
     * 腾讯验证码
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        回调数据
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CAPTCHA_CODE) { //TODO 如果您的AppActivity中还有其他请求码，请避免重复
            // A cancelled popup or a null intent produces no callback.
            if (resultCode == Activity.RESULT_OK && null != data) {
                try {
                    String ret = data.getStringExtra("retJson");
                    handleCallback(new JSONObject(ret));
                } catch ( Exception e ) {
                    e.printStackTrace();
                }
            }
        }
    }


    public void onDestroy() {
        // Dismisses any captcha dialog and drops the reference when the page is destroyed.
        if (dialog != null) { //Activity页面销毁后，移除验证码Dialog，避免内存泄漏
            dialog.dismiss();
            dialog = null;
        }
    }


    public interface OnSlideVerify{
        void onSuccess(String message);
        void onFail(String message);
    }
}
