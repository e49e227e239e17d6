/*
 * Keeps the latest game-data map and context in a singleton, stores each role's play time for the
 * day as a JSON list in SharedPreferences, and sends event, dashboard and core action reports on
 * background tasks. startTimeCounter stores the map and context before anything else.
 * getCurrentRoleId, uploadTimeEvent, upload and reportUrl read those values later, so they see
 * null until startTimeCounter or setContext has run. A "roleLogin" event starts GameExitService
 * once for the instance. actionReport uses two stored caches to decide which reports to send, and
 * report's post-execute step updates those caches when the server answers "1".
 */
package com.taldalia.game.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taldalia.game.IntegratedataSDK;
import com.taldalia.game.bean.AdParameter;
import com.taldalia.game.bean.GameRoleBean;
import com.taldalia.game.bean.RoleTimeParams;
import com.taldalia.game.net.LeLanHttpUtils;
import com.taldalia.game.utils.DateUtil;
import com.taldalia.game.utils.SharedPreferencesUtils;
import com.taldalia.game.utils.Util;
import com.taldalia.game.utils.asynctask.IDoInBackground;
import com.taldalia.game.utils.asynctask.IPostExecute;
import com.taldalia.game.utils.asynctask.IPublishProgress;
import com.taldalia.game.utils.asynctask.LeLanAsyncTask;
import com.taldalia.game.util.net.RequestProxy;
import com.fendavel.tools.ApplicationInformationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GameInfoUtils {
    public static final String TAG = "GameInfoUtils";
    private static GameInfoUtils instance;
    /**
     * Static, so it is shared by every caller. Holds the last map given to startTimeCounter, which
     * getCurrentRoleId and uploadTimeEvent read back.
     */
    private static Map<String, String> mapsCache;
    private static boolean isForeground;
    private static String pattern = "yyyy-MM-dd";
    /**
     * Set by startTimeCounter or setContext. The background tasks in upload and
     * uploadDashboardData use it through judgeEnvironment and reportUrl.
     */
    private Context context;

    /**
     * Null until the first "roleLogin" event. After that it is non-null, which stops
     * GameExitService from being started again.
     */
    private Intent serviceIntent;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Double-checked creation, so concurrent first calls build one instance only.
     */
    public static GameInfoUtils getInstance() {
        if (instance == null) {
            synchronized (GameInfoUtils.class) {
                if (instance == null) {
                    instance = new GameInfoUtils();
                }
            }
        }
        return instance;
    }


    public Map<String, String> getGameJson() {
        return mapsCache;
    }

    public static void setGameJson(Map<String, String> gameJson) {
        GameInfoUtils.mapsCache = gameJson;
    }

    /**
     * 获取用时时长（从本地）
     *
     * @param context
     * @param curRoleId
     * @param curTime
     * @return
     */
    public int getRoleDurationTime(Context context, String curRoleId, String curTime) {
        // Scans the whole list and lets the last entry with this role id decide. A stored time
        // counts only when its date matches curTime; otherwise, or when no entry matches, the
        // result is 0. Example: the entry {a, d1, 120} gives 120 for (a, d1) and 0 for (a, d2).
        // curRoleId must not be null, because equals is called on it.
        List<RoleTimeParams> list = getRoleTimeList(context);
        int time = 0;
        for (int i = 0; i < list.size(); i++) {
            if (curRoleId.equals(list.get(i).getRoleId())) {
                if (!curTime.equals(list.get(i).getDate())) {
                    time = 0;
                } else {
                    time = list.get(i).getDurationTime();
                }
            }
        }
        return time;
    }

    /**
     * 修改时长
     *
     * @param context
     * @param roleId
     * @param date
     * @param updateTime
     */
    public void modifyRoleTimeCache(Context context, String roleId, String date, int updateTime) {
        // Replaces the role's entry with a new one that is added at the end of the list. On the
        // same date the time adds up, and on a new date it restarts. Example: stored {a, d1, 60}
        // plus (a, d1, 30) gives {a, d1, 90}, while (a, d2, 30) gives {a, d2, 30}. Any exception
        // is swallowed, so the stored cache is left unchanged.
        try {
            List<RoleTimeParams> caches = getRoleTimeList(context);
            RoleTimeParams rrs = new RoleTimeParams();
            if (caches.size() > 0) {
                boolean isExist = false;
                for (int i = 0; i < caches.size(); i++) {
                    if (roleId.equals(caches.get(i).getRoleId())) {
                        isExist = true;
                        if (!date.equals(caches.get(i).getDate())) {
                            rrs.setDurationTime(updateTime);
                        } else {
                            rrs.setDurationTime(caches.get(i).getDurationTime() + updateTime);
                        }
                        rrs.setDate(date);
                        rrs.setRoleId(roleId);
                        // The break must follow remove, because removing shifts later indices.
                        // Only the first entry for the role is replaced.
                        caches.remove(i);
                        break;
                    }
                }
                if (!isExist) {
                    rrs.setDurationTime(updateTime);
                    rrs.setDate(date);
                    rrs.setRoleId(roleId);
                }
            } else {
                rrs.setDurationTime(updateTime);
                rrs.setDate(date);
                rrs.setRoleId(roleId);
            }

            // Runs in all three branches, so the list always ends with exactly one fresh entry for
            // this role.
            caches.add(rrs);

            String result = new Gson().toJson(caches);
            SharedPreferencesUtils.setParam(context, "gif_role_time_cache", result);
        } catch (Exception e) {
        }
    }

    public List<RoleTimeParams> getRoleTimeList(Context context) {
        try {
            // When nothing is stored, Gson returns null, which is turned into an empty list below.
            // Malformed JSON throws and falls through to the empty list at the end. Each call
            // returns a new list, so callers may change it before saving.
            String rogRole = (String) SharedPreferencesUtils.getParam(context, "gif_role_time_cache", "");
            List<RoleTimeParams> adParameterList = new Gson().fromJson(rogRole, new TypeToken<List<RoleTimeParams>>() {
            }.getType());
            if (adParameterList == null) {
                adParameterList = new ArrayList<>();
            }
            return adParameterList;
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }

    /**
     * 主要进行SDK游戏数据上报
     *
     * @param context
     * @param dataMap
     */
    public void startTimeCounter(final Context context, Map<String, String> dataMap) {
        // The map and context are stored before game_info is parsed. If parsing throws, the outer
        // catch only logs it and upload is skipped. Events other than "roleLogin" are uploaded
        // without starting the service.
        try {
            String game_info = Util.getStringParams(dataMap, "game_info");
            setGameJson(dataMap);
            setContext(context);
            GameRoleBean gameRoleBean = new Gson().fromJson(game_info, GameRoleBean.class);
            if (gameRoleBean != null && "roleLogin".equals(gameRoleBean.getEventType())) {
                IntegratedataSDK.SWITCH_ACCOUNT = false;
                if (null == serviceIntent) {
                    serviceIntent = new Intent(context, GameExitService.class);
                    context.startService(serviceIntent);
                    // Runs only together with the first service start, in the same block.
                    TaskUtils.getInstance().setTime();
                }
            }
            try {
                // Wrapped on its own so that an upload failure is printed without hiding a login
                // that already succeeded.
                upload(dataMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * The request runs on a LeLanAsyncTask worker. judgeEnvironment chooses between the production
     * URL and the test URL. The response is only logged, and the post-execute step does nothing.
     */
    public void upload(final Map<String, String> mapParams) {
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(new IDoInBackground<Void, Integer, String>() {
                    @Override
                    public String doInBackground(IPublishProgress<Integer> publishProgress, Void... params) {
                        String result;
                        //判断环境 获取相应的接口服务
                        if (SDKTools.getInstance().judgeEnvironment(context)) {
                            result = LeLanHttpUtils.LeLanHttpGet(reportUrl("https://sdk-upload.gamedata.example/sdk_event.gif"), mapParams);
                        } else {
                            result = LeLanHttpUtils.LeLanHttpGet(reportUrl("https://upload-test.gamedata.example/sdk_event.gif"), mapParams);
                        }
                        Log.e(TAG, "result：" + result);
                        return result;
                    }
                })
                .setPostExecute(new IPostExecute<String>() {
                    @Override
                    public void onPostExecute(String result) {
                    }
                }).start();
    }

    /** The manifest's LeLanReportUrl, where it is set, takes the place of the report host named here. */
    private String reportUrl(String url) {
        String host = Util.getStringDataFromXML(context, "LeLanReportUrl");
        // The host is joined to the file name with no separator. Example: a host value H plus
        // ".../sdk_event.gif" gives H followed by "sdk_event.gif", so H must end with its own
        // slash.
        return TextUtils.isEmpty(host) ? url : host + url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * Works like upload, but targets the dashboard file name and logs the request map first. Both
     * paths still pass through reportUrl, so the manifest host can override either one.
     */
    public void uploadDashboardData(final Map<String, String> mapParams) {
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(new IDoInBackground<Void, Integer, String>() {
                    @Override
                    public String doInBackground(IPublishProgress<Integer> publishProgress, Void... params) {
                        boolean intent = SDKTools.getInstance().judgeEnvironment(context);
                        Log.d("uploadDashboardData", "request data：" + mapParams.toString());
                        String result;
                        if (intent) {
                            result = LeLanHttpUtils.LeLanHttpGet(reportUrl("https://sdk-upload.gamedata.example/sdk_dashboard.gif"), mapParams);
                        } else {
                            result = LeLanHttpUtils.LeLanHttpGet(reportUrl("http://upload-test.gamedata.example/sdk_dashboard.gif"), mapParams);
                        }
                        Log.d("uploadDashboardData", "request result：" + result);
                        return result;
                    }
                })
                .setPostExecute(new IPostExecute<String>() {
                    @Override
                    public void onPostExecute(String result) {
                    }
                }).start();
    }


    //获取当前roleId
    public String getCurrentRoleId() {
        // Any failure leaves "" as the result: no cached map, no game_info, or Gson returning null
        // for missing JSON, which makes getRoleID throw.
        String roleId = "";
        try {
            Map<String, String> gameJson = getGameJson();
            String game_info = Util.getStringParams(gameJson, "game_info");
            GameRoleBean gameRoleBean = new Gson().fromJson(game_info, GameRoleBean.class);
            roleId = gameRoleBean.getRoleID();
        } catch (Exception e) {
        }
        return roleId;
    }

    /**
     * 上报游戏时长
     */
    public void uploadTimeEvent() {
        // Copies the cached game_info and overwrites duration, date and eventType to make a
        // "gameTime" event. It then sends that event with four user fields through
        // IntegratedataSDK.reportGameData. The duration is today's stored time for the current
        // role. A missing map or invalid JSON skips the report silently.
        try {
            Map<String, String> gameJson = getGameJson();
            String game_info = Util.getStringParams(gameJson, "game_info");
            JSONObject jsonGameInfo = new JSONObject(game_info);
            int time = getRoleDurationTime(context, getCurrentRoleId(), DateUtil.getYMDCurDate());
            jsonGameInfo.put("duration", String.valueOf(time));//游戏时长
            jsonGameInfo.put("date", DateUtil.getYMDCurDate());
            jsonGameInfo.put("eventType", "gameTime");//游戏时长
            Map<String, String> map = new HashMap<>();
            map.put("user_name", Util.getStringParams(gameJson, "user_name"));
            map.put("user_id", Util.getStringParams(gameJson, "user_id"));
            map.put("rh_user_id", Util.getStringParams(gameJson, "rh_user_id"));
            map.put("rh_user_name", Util.getStringParams(gameJson, "rh_user_name"));
            IntegratedataSDK.getInstance().reportGameData(getContext(), map, jsonGameInfo.toString());
        } catch (Exception e) {
        }
    }

    /**
     * 核心数据上报
     */
    public void actionReport(Context context, AdParameter ad) {
        // Action type 1 is sent only while no device id is stored, so a device is activated once.
        // For any other type, a user missing from the register cache first gets a copy sent with
        // type 2, and then the original is sent. Example: type 3 for a new user sends a type-2
        // report and then a type-3 report.
        try {
            if (ad.getAction_type() == 1) {
                String phoneImei = (String) SharedPreferencesUtils.getParam(context, "SyUploadSDK_device_id", "");
                Log.d(TAG, "new Login phoneImei=" + phoneImei);
                //获取对应device_id，如存在不新增设备，不存在新增设备
                if (TextUtils.isEmpty(phoneImei)) {
                    //不存在
                    report(context, ad);
                }
            } else {
                if (!RegisterCacheUtils.getInstance().isExistRegisterCacle(context, ad.getUser_id())) {
                    // Cloned so that changing the type does not alter the object reported next.
                    AdParameter adCopy = (AdParameter) ad.clone();
                    adCopy.setAction_type(2);
                    report(context, adCopy);
                }
                report(context, ad);
            }
        } catch (Exception ie) {
            Log.d(TAG, "Exception ie" + ie.toString());
        }
    }

    /**
     * Reads the device string on the calling thread and stamps the configured platform before the
     * request starts. RequestProxy.dataReport runs in the background, and an exception there
     * leaves "" as the result. The post-execute step runs afterwards with that result.
     */
    private void report(final Context context, final AdParameter adParameter) {
        final String deviceId = ApplicationInformationUtils.getInstance().getDevStr(context);
        if (null != adParameter) {
            adParameter.setUpload_platform(SDKTools.getPlatformFromJSON(context));
        }
        Log.d(TAG, "deviceActivationReport");
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(new IDoInBackground<Void, Integer, String>() {
                    @Override
                    public String doInBackground(IPublishProgress<Integer> progressPublisher, Void... params) {//doInBackground--主要进行数据上报
                        Log.d(TAG, "LeLanAsyncTask doInBackground");
                        String result = "";
                        try {
                            result = RequestProxy.dataReport(context, deviceId, adParameter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return result;
                    }
                })
                .setPostExecute(new IPostExecute<String>() {
                    @Override
                    public void onPostExecute(String result) {
                        // "1" is treated as success. A successful type-1 report saves the device
                        // id, so actionReport sends no more type-1 reports.
                        if (adParameter.getAction_type() == 1 && "1".equals(result)) {
                            Log.d(TAG, "deviceActivationReport onPostExecute result=" + result);
                            // 存储设备信息
                            SharedPreferencesUtils.setParam(context, "SyUploadSDK_device_id", deviceId);
                        } else {
                            if ("1".equals(result)) {
                                if (2 == adParameter.getAction_type()) {
                                    // Recording the user here means actionReport will not send
                                    // this user a separate type-2 report again.
                                    RegisterCacheUtils.getInstance().addRegisterCache(context, adParameter.getUser_id());
                                    Log.d(TAG, "registerUploadSuccess , userId is" + adParameter.getUser_id() + ",is oldUser " + adParameter.getIsOldUser());
                                }
                                Log.d(TAG, "dataReportSuccess , type is" + adParameter.getAction_type());
                            } else {
                                Log.d(TAG, "dataReportFail , type is" + adParameter.getAction_type());
                            }
                        }
                    }
                }).start();
    }
}
