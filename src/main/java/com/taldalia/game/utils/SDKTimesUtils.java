/*
 * Tracks how long the signed-in account has played and applies the visitor and minor time limits
 * taken from the SDK's init info. getSDKTimes asks the server for the account's online duration in
 * minutes, stores it in LeLanConfig.SDK_ONLINE_TIME and may open a real-name or minor-limit
 * screen. updateSDKTimes later adds that figure to locally recorded seconds, shows hints when a
 * limit is passed and records the session through DBUtils. uploadingSDKTime sends one stored
 * record through setSDKOnlineTimes, whose callback deletes the record on code 0 or refreshes the
 * token and resends on code 1003; the singleton's instance fields carry the upload parameters into
 * that retry.
 */
package com.taldalia.game.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.api.AccountRequests;
import com.taldalia.game.bean.Allbackinfo;
import com.taldalia.game.bean.RealName;
import com.taldalia.game.bean.RefreshToken;
import com.taldalia.game.bean.SDKTimeBean;
import com.taldalia.game.bean.UserOnlineTimeBean;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.listener.AllbackinfoListener;
import com.taldalia.game.listener.GetSDKTimeListener;
import com.taldalia.game.listener.QueryRealNameInfoListener;
import com.taldalia.game.listener.RefreshTokenListener;
import com.taldalia.game.ui.activity.NoGrowUpHint;
import com.taldalia.game.ui.activity.RealNameHint;
import com.taldalia.game.utils.log.LeLanLog;

import java.util.HashMap;
import java.util.Map;

public class SDKTimesUtils {

    //单例
    private static SDKTimesUtils sdkTimesUtils;

    /**
     * Parameters of the latest setSDKOnlineTimes call; the upload callback and the token-refresh
     * retry read them, so a newer call replaces what a pending retry will send.
     */
    private String mType, mToken, mDuration,mAccountid;

    private SDKTimesUtils() {
    }

    /**
     * Double-checked locking: the unlocked test skips the lock once the instance exists, and the
     * locked test stops two threads that both saw null from each creating one.
     */
    public static SDKTimesUtils getInstance() {
        if (sdkTimesUtils == null) {
            synchronized (SDKTimesUtils.class) {
                if (sdkTimesUtils == null) {
                    sdkTimesUtils = new SDKTimesUtils();
                }
            }
        }
        return sdkTimesUtils;
    }

    /**
     * 获取当前已登陆的时长，然后跟后台设置的（未成年或者游客）时长进行比较，大于调用接口提示实名认证
     */
    public void getSDKTimes(Activity context,String type) {
        // type goes to the server and also picks the local reaction: "1" may open the visitor
        // real-name hint, "2" may open the minor-limit hint.
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("token", LeLanConfig.login_token);
        AccountRequests.getSdkTimes(params,new GetSDKTimeListener() {
            @Override
            public void getTimeSuccess(SDKTimeBean sdkTimeBean) {
                long mNoGrowUpMills = LeLanSDK.getInstance().getLeLanInitInfo().getLelanNonageDuration();
                // mTime stays 0 unless the reply has code 0, data and a visitor limit that is
                // neither empty nor "0", so any failed reply suppresses the visitor hint below.
                int mTime = 0;
                int timeMills = 0;
                if(sdkTimeBean.getCode() == 0){
                    if(sdkTimeBean.getData()!=null){
                        LeLanLog.e("sdkTimes:"+sdkTimeBean.getData().getDuration());
                        //设置SDK在线总时长，单位：分钟
                        LeLanConfig.SDK_ONLINE_TIME = sdkTimeBean.getData().getDuration();
                        String visitorTime = LeLanSDK.getInstance().getLeLanInitInfo().getLelanVisitorDuration();
                        if(!TextUtils.isEmpty(visitorTime)&&!visitorTime.equals("0")){
                            mTime = Integer.parseInt(visitorTime);
                        }
                        // Remaining visitor minutes: a 60-minute limit with 45 minutes played
                        // gives 15; playing past the limit gives a negative value, which is
                        // clamped to 0 below so the hint never gets a negative duration.
                        timeMills = mTime - sdkTimeBean.getData().getDuration();
                    }
                }
                if(timeMills<0){
                    timeMills=0;
                }
                if(type.equals("1")){
                        if("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLelanVisitor())){
                            if(mTime>0){
                                    Intent visitorIntent = new Intent(context, RealNameHint.class);
                                    visitorIntent.putExtra("duration",timeMills);
                                    context.startActivity(visitorIntent);
                            }
                        }
                }
                // Both the nonage limit and the server duration are in minutes here, so a
                // 90-minute limit counts as reached once the server reports 90.
                if("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLelanAdult())&&type.equals("2")){
                    if(sdkTimeBean.getData()!=null){
                        if(sdkTimeBean.getData().getDuration()>=mNoGrowUpMills){
                            StartActivityUtil.activityJumpNotFinish(context, NoGrowUpHint.class);
                            int num = sdkTimeBean.getData().getNum();
                            // Reaching the daily limit sets IS_NO_GROW_UP_MODEL. This changes
                            // which branch updateSDKTimes takes afterwards.
                            LeLanConfig.IS_NO_GROW_UP_MODEL = true;
                        }
                    }
                }
            }
        });
    }

    /**
     * 上传在线时长，三个参数不能为空，否则不上传，只删除该账号的本地记录
     */
    public void setSDKOnlineTimes(final String sdkType, final String sdkToken, final String sdkDuration, String sdk_AccountID) {
        // With any of the three values empty, nothing is sent; the account's stored row is deleted
        // only when an account id is given.
        if (TextUtils.isEmpty(sdkType)||TextUtils.isEmpty(sdkToken)||TextUtils.isEmpty(sdkDuration)){
            if(!TextUtils.isEmpty(sdk_AccountID)){
                DBUtils.getInstance().delData(sdk_AccountID);
            }
            return;
        }
        final Map<String, String> params = new HashMap<>();
        // Saved before sending because allbackinfoListener and the retry in loginToRefresh read
        // these fields, not the local params map.
        mType = sdkType;
        mToken = sdkToken;
        mDuration = sdkDuration;
        mAccountid = sdk_AccountID;
        params.put("type", sdkType);
        params.put("duration", sdkDuration);
        params.put("token", sdkToken);
        AccountRequests.setSdkOnlineTime(params,allbackinfoListener);
    }

    private AllbackinfoListener allbackinfoListener=new AllbackinfoListener() {
        @Override
        public void allbackinfosuccess(Allbackinfo allbackinfo) {
            int code = allbackinfo.getCode();
            String message = allbackinfo.getMessage();
            // Code 0 deletes the local row of the account saved in mAccountid; any other code
            // except 1003 leaves the row for a later upload.
            if(allbackinfo.getCode()==0){
                DBUtils.getInstance().delData(mAccountid);
            }else{
                if(code == 1003) {
                    // token失效，刷新后重新上传
                    Map<String, String> params = new HashMap<>();
                    params.put("token", mToken);
                    // The refresh listener resends with the new token through this same listener,
                    // so a repeated 1003 triggers another refresh.
                    AccountRequests.refreshToken(params, loginToRefresh());
                }
            }
        }
        @Override
        public void allbackinfoerror() {
        }
    };



    /**
     * 累加本地保存的时长、本次时长和SDK在线时长，超过后台设置的上限时弹出提示，并保存本次时长
     */
    public void updateSDKTimes(long collectEndTime) {
        // Seconds already stored for the logged-in account; if the login data holds no account
        // data this line throws before anything is recorded.
        long totalTime = DBUtils.getInstance().getThisData(LeLanSDK.getInstance().getLoginData().getData().getAccount_id());
        // Limits arrive in minutes and are converted to seconds. This means collectEndTime and the
        // DB totals are in seconds. An empty visitor duration string counts as no limit.
        String visitorDuration = LeLanSDK.getInstance().getLeLanInitInfo().getLelanVisitorDuration();
        long visitor_time = TextUtils.isEmpty(visitorDuration) ? 0 : Long.parseLong(visitorDuration)*60;
        // Example: 600 stored seconds, collectEndTime 120 and SDK_ONLINE_TIME 30 minutes give 600
        // + 120 + 1800 = 2520 seconds, which is over a 40-minute (2400-second) minor limit.
        long time2long = (totalTime + (collectEndTime + LeLanConfig.SDK_ONLINE_TIME * 60));
        long noGrowUpMills = LeLanSDK.getInstance().getLeLanInitInfo().getLelanNonageDuration() * 60;
        // Type recorded with the session: it stays "1" for visitors and adults, becomes "2" for a
        // minor while IS_NO_GROW_UP_MODEL is false and "3" once that flag is set.
        String type = "1";
        // is_real is set by the real-name query in the visitor branch below, so after a successful
        // verification the next call takes this branch.
        if (LeLanConfig.is_real) {
            ToastUtil.showDebugToast(LeLanSDK.getInstance().getContext(),"未成年模式--后台设置时间："+noGrowUpMills+",累计总时长："+(time2long)+",是否已达到每日设置上限"+LeLanConfig.IS_NO_GROW_UP_MODEL);
            if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLelanAdult())) {
                if (!LeLanConfig.IS_GROW_UP) {//判断是否标识未成年
                    // Set by getSDKTimes when the server's duration already meets the minor limit.
                    if (LeLanConfig.IS_NO_GROW_UP_MODEL) {//判断是否标识已经达到每日设置上限
                        type = "3";
                        if ((time2long >= noGrowUpMills)) {
                            // With the flag set, the hint opens again only if the server minutes
                            // alone reach the limit and at least 300 seconds were added locally
                            // (stored total plus this session).
                            if (LeLanConfig.SDK_ONLINE_TIME * 60 >= noGrowUpMills) {
                                if ((time2long-(LeLanConfig.SDK_ONLINE_TIME * 60)>= 300)) {
                                    // The hint is skipped while ActivityUtil reports
                                    // "RealNameActivity" in the foreground.
                                    if (!ActivityUtil.getInstance().isForeground(LeLanSDK.getInstance().getContext(), "RealNameActivity")) {
                                        StartActivityUtil.activityJumpNotFinish(LeLanSDK.getInstance().getContext(), NoGrowUpHint.class);
                                    }
                                }
                            }
                        }
                    } else {
                        type = "2";
                        if ((time2long) >= noGrowUpMills) {
                            if (!ActivityUtil.getInstance().isForeground(LeLanSDK.getInstance().getContext(), "RealNameActivity")) {
                                StartActivityUtil.activityJumpNotFinish(LeLanSDK.getInstance().getContext(), NoGrowUpHint.class);
                            }
                        }
                        }
                    }
                // Reached only when the adult setting is "display"; otherwise a verified user
                // records nothing in this call.
                DBUtils.getInstance().insertData(type, LeLanConfig.login_token, String.valueOf(collectEndTime), LeLanSDK.getInstance().getLoginData().getData().getAccount_id());
                }
        }else{
            ToastUtil.showDebugToast(LeLanSDK.getInstance().getContext(),"游客模式--后台设置游客时间："+visitor_time+",累计总时长："+(time2long));
            // A visitor limit that is empty or 0 turns the check off, but the session is still
            // recorded below.
            if (visitor_time>0) {
                if ((time2long) >= visitor_time) {
                    if (!ActivityUtil.getInstance().isForeground(LeLanSDK.getInstance().getContext(), "RealNameActivity")) {
                        // Queries the server before prompting: a verified account updates is_real
                        // and IS_GROW_UP (under 18 counts as a minor) and gets no hint.
                        UserUtils.getInstance().judgeRealNameStatus(new QueryRealNameInfoListener() {
                            @Override
                            public void queryRealNameResult(RealName realNameBean) {
                                try{
                                    if (realNameBean != null) {
                                        if (realNameBean.getCode() == 0) {
                                            //已经实名
                                            LeLanConfig.is_real = true;
                                            if (realNameBean.getData().getAge() < 18) {//未成年
                                                LeLanConfig.IS_GROW_UP = false;
                                            }else{
                                                LeLanConfig.IS_GROW_UP = true;
                                            }
                                        }else{
                                            // A non-zero code, a null reply or any exception in
                                            // this callback, such as missing data, opens
                                            // RealNameHint with a duration of 0.
                                            Intent intent = new Intent(LeLanSDK.getInstance().getContext(), RealNameHint.class);
                                            intent.putExtra("duration", 0);
                                            LeLanSDK.getInstance().getContext().startActivity(intent);
                                        }
                                    }else{
                                        Intent intent = new Intent(LeLanSDK.getInstance().getContext(), RealNameHint.class);
                                        intent.putExtra("duration", 0);
                                        LeLanSDK.getInstance().getContext().startActivity(intent);
                                    }
                                }catch (Exception e){
                                    Intent intent = new Intent(LeLanSDK.getInstance().getContext(), RealNameHint.class);
                                    intent.putExtra("duration", 0);
                                    LeLanSDK.getInstance().getContext().startActivity(intent);
                                }
                            }
                        });
                    }
                }
            }
            DBUtils.getInstance().insertData(type, LeLanConfig.login_token, String.valueOf(collectEndTime), LeLanSDK.getInstance().getLoginData().getData().getAccount_id());
        }
    }

    /**
     * Returns a new listener on each call; on success it resends the saved mType and mDuration
     * with the new token through allbackinfoListener.
     */
    public RefreshTokenListener loginToRefresh(){
        return new RefreshTokenListener() {
            @Override
            public void getnewtokensuccess(RefreshToken refreshToken) {
                int code = refreshToken.getCode();
                String message = refreshToken.getMessage();
                if(code == 0){
                    String token = refreshToken.getData().getToken();
                    Map<String, String> params = new HashMap<>();
                    // 用新token重新上传
                    params.put("token", token);
                    params.put("type", mType);
                    params.put("duration", mDuration);
                    AccountRequests.setSdkOnlineTime(params,allbackinfoListener);
                }
            }
            @Override
            public void getnewtokenerror() {
            }
        };
    }


    /**
     * 添加上传在线时长
     */
    public void uploadingSDKTime() {
        try{
            // Sends one stored record; if the record is null the call below throws, and that is
            // printed and swallowed like any other failure.
            UserOnlineTimeBean thisOnlineBean = DBUtils.getInstance().getThisOnlineBean();
            //将未上传的在线时长，上传到服务器
            SDKTimesUtils.getInstance().setSDKOnlineTimes(thisOnlineBean.getType(), thisOnlineBean.
                    getToken(), thisOnlineBean.getDuration(),thisOnlineBean.getAccountid());
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
