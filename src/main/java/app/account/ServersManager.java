/*
 * Coordinates server-list requests, the caching of their results, and role level-up joins through
 * one shared instance. getServersList throttles requests that carry a server type, checks
 * maintenance state from init data and builds a cache key. It then answers from local JSON, from
 * serverListCache on the UI thread, or starts a ServerListFetcher on a worker thread. The
 * onServersListSuccess and onServersListFail handlers post callbacks through the stored activity,
 * cache responses and report codes. The activity field is set only by getServersList and levelUp,
 * so one of these must run before any handler that calls runOnUiThread on it.
 */
package app.account;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.callback.ServersCallBack;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.data.GameData;
import com.fenlevo.neosdk.log.Collections;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.platform.NeoPlatform;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ServersManager {

    public static ServersManager instance;

    /**
     * levelUp treats the last element as a threshold: a role level at or above it passes, and a
     * lower level passes only if it appears in the array as an exact string.
     */
    public String[] levelList;

    public String lastUtcIdentifier;//上报使用
    /**
     * Holds the key of the most recent getServersList call; the cached-read runnables read this
     * field when they run, not when they are posted.
     */
    public String cacheKey;
    public String groupId;
    /**
     * Raw map from cache key to response string. It is created lazily on the first cached success,
     * so it stays null until then, and checkRequestAllowed guards against that.
     */
    public HashMap serverListCache;

    /**
     * Static millisecond timestamp of the last accepted call that had a non-empty serverType;
     * rejected calls do not move it.
     */
    public static long lastServerListTime;

    public Activity activity;
    /**
     * Value reported with dc_neo_sdk_server_call. It is set from a numeric extra, reset to 0 by
     * "all", and overwritten from utc_identifier on success.
     */
    public int returnCode = 0;

    /**
     * Maintenance end time, compared with NeoUtils.getTimes and multiplied by 1000 for a Date, so
     * it is held in seconds. Zero means it has not been loaded yet.
     */
    public long maintainTime = 0;
    /**
     * When this is 0 and init data "status" is "0", getServersList shows the maintenance dialog
     * and stops.
     */
    public int status = 0;
    /**
     * checkTime and checkKey record the time and key of the last request that checkRequestAllowed
     * let through to the network.
     */
    public long checkTime = 0;
    public String checkKey = "";

    public int pendingCount = 1;
    public int deleteRetryCount;

    /**
     * Synchronized so that concurrent first calls create a single instance; after that, every call
     * returns the same object.
     */
    public static synchronized ServersManager getInstance() {
        if (instance == null) {
            instance = new ServersManager();
        }
        return instance;
    }

    /**
     * Gets the server list, from the cache when a recent result exists.
     */
    public final void getServersList(Activity activity, final String serverType, String extra, String statusColumns, String statusType, String utcColumns, String utcType, final ServersCallBack callback) {
        // Stored for the result handlers, which post their callbacks with this activity's
        // runOnUiThread.
        this.activity = activity;

        // The throttle applies only when serverType is non-empty. The first call, or one made more
        // than 5000 ms after the last accepted call, goes ahead and resets the timestamp. For
        // example, calls at t=0, 3000 and 6000 ms are accepted, rejected and accepted.
        if (!TextUtils.isEmpty(serverType)) {
            NeoLog.s("onCheck", " onCheck: call serverId list!", "");
            long currentTimeMillis = System.currentTimeMillis();
            boolean callInterval = true;
            if (lastServerListTime == 0) {
                lastServerListTime = currentTimeMillis;
                callInterval = false;
            } else if (lastServerListTime != 0 && currentTimeMillis - lastServerListTime > 5000) {
                lastServerListTime = currentTimeMillis;
                callInterval = false;
            } else {
                NeoLog.w("onCheck", " onCheck: call serverId list in 5 seconds!", "");
            }
            // A rejected call only logs and returns, so the caller's callback is never invoked for
            // it.
            if (callInterval) {
                Collections.getInstance().saveLog(this.activity, 4, "2", "",
                        NeoUtils.getErrorMsg(-1, "call serverId list in 5 seconds!"), "getServersList-serverId");
                return;
            }
        }

        String utcColumn;
        // Test server mode clears utcColumn, which turns off the utcColumn "1" rule that forces a
        // network fetch later on.
        if (NeoData.getInstance().isTestServerMode()) {
            utcColumn = "";
        } else {
            utcColumn = utcColumns;
        }
        String type;
        // Review mode forces type "2" and also skips the whole maintenance block below.
        if ((NeoManager.getInstance().isReview())) {
            type = "2";

            NeoLog.i("getServersList", "getServersList isReview to type:" + type, "");
        } else {
            type = utcType;
        }

        // Any non-empty extra other than "all" must be numeric; Integer.valueOf throws otherwise,
        // and this happens outside the try block.
        if (!TextUtils.isEmpty(extra)) {
            if (extra.equals("all")) {
                returnCode = 0;
            } else if (!TextUtils.isEmpty(extra)) {
                returnCode = Integer.valueOf(extra);
            }
        }

        NeoUtils.logOnClick("dc_neo_sdk_server_call", returnCode);

        // server_id is always appended. For example, "server_name|socket_domain|socket_port"
        // becomes "server_name|socket_domain|socket_port|server_id", so a trailing socket_port now
        // also ends with "|".
        String _columns = statusColumns + "|server_id";

        // With an empty serverType and a game id other than "181", the socket segments are
        // removed, so the example above becomes "server_name|server_id".
        if (TextUtils.isEmpty(serverType) &&
                !NeoData.getInstance().getGameId().equals("181")) {
            NeoLog.i("getServersList", "getServersList to column", "");
            _columns = _columns.replace("socket_domain|", "").replace("socket_port|", "");
        }


        try {
            if (NeoManager.getInstance().isReview()) {
                NeoLog.i("getServersList", "isReview do nothing！", "");
            } else {

                NeoLog.i("getServersList", "getServersList  mStatus:", status + "");
                // Requests the maintenance time through MaintainTimeCallback2, shows the dialog
                // and returns without calling the callback.
                if (status == 0 && "0".equals(String.valueOf(AppConfig.getInstance().initData.get("status")))) {
                    NeoUtils.getMaintainTime(activity, new MaintainTimeCallback2(this));
                    NeoLog.i("getServersList", "The server has been maintained,please try later!", "");
                    Log.d("wendjia", "ad show6");
                    ServerMaintenanceDialog.getInstance().showDialog(activity, false, true, 0, "");
                    return;
                }


                // Loaded only while it is still zero; a missing "maintain_time" becomes "0", so
                // the lookup repeats on the next call.
                if (maintainTime == 0) {
                    String timeStr = AppConfig.getInstance().initData.get("maintain_time") != null ? AppConfig.getInstance().initData.get("maintain_time") + "" : "0";
                    maintainTime = Long.valueOf(timeStr);
                }


                if (maintainTime == 0) {
                    NeoLog.i("getServersList", "maintainTime = =0 ", "");
                } else {
                    NeoLog.i("getServersList", "maintainTime !=0  maintainTime:", maintainTime + "");
                    long nowTime = Long.valueOf(NeoUtils.getTimes(false));

                    // Once the maintenance time has passed, control falls through to building the
                    // cache key and fetching.
                    if (maintainTime < nowTime) {
                        NeoLog.i("getServersList", "Service open！", "");
                    } else {
                        // Seconds until opening, split into parts. For example, 90061 gives 1 d,
                        // (90061 % 86400 = 3661) / 3600 = 1 h, (3661 % 3600 = 61) / 60 = 1 min and
                        // 90061 % 60 = 1, which reads "Server opens in 1 d 1 h 1 min 1 seconds".
                        long offSet = maintainTime - nowTime;
                        String str;
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat(" yyyy-MM-dd HH:mm:ss");
                            sdf.format(new Date(maintainTime * 1000L));
                            NeoLog.i("getServersList", "Service open time:", offSet + "");
                            String d = "";
                            String h = "";
                            String min = "";
                            String s = "";

                            if (offSet > 60 * 60 * 24) {
                                d = (int) Math.floor(offSet / (60 * 60 * 24)) + " d ";
                            }
                            if (offSet > 60 * 60) {
                                h = ((int) Math.floor((offSet % (60 * 60 * 24)) / (60 * 60))) + " h ";
                            }
                            if (offSet >= 60) {
                                min = ((int) (Math.floor(((offSet % (60 * 60 * 24)) % (60 * 60)) / 60))) + " min ";
                            }
                            if (offSet > 0) {
                                s = ((int) Math.floor(offSet % 60)) + " seconds";
                                str = "Server opens in " + d + h + min + s;
                            } else {
                                str = "Server opens in " + d + h + min;
                            }
                        } catch (Exception e) {
                            // Falls back to a plain seconds count
                            str = String.format("Server opens in %d seconds", offSet);
                        }

                        // The dialog and the maintenance-time refresh happen only when serverType
                        // is set. In both cases str is only logged, and the method returns without
                        // calling the callback.
                        if (!TextUtils.isEmpty(serverType)) {
                            if (!TextUtils.isEmpty(str)) {
                                Log.d("wendjia", "ad show7");
                                ServerMaintenanceDialog.getInstance().showDialog(activity, false, true, 0, "");
                            }
                            NeoUtils.getMaintainTime(activity, new MaintainTimeCallback2(this));
                        }

                        NeoLog.i("getServersList", "str=", str);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions from the maintenance checks are only logged, and execution goes on to
            // build the cache key and fetch.
            NeoLog.e("getServersList", "Exception:", e.getLocalizedMessage());
        }

        // The key joins every request parameter, so different parameter sets get separate cache
        // entries. It uses utcColumn after the test-mode clearing and type after the review
        // override.
        cacheKey = serverType + extra + _columns + "|utc_identifier|first_opentime|status" + statusType + utcColumn + type;

        //测试模式直接读本地配置文件
        if (NeoData.getInstance().isServerJsonMode()) {
            // Local-JSON path: socket_domain is blanked in every item and the callback runs at
            // once on the caller's thread, not through runOnUiThread. A parse failure only prints
            // the stack trace, and no callback follows.
            if (TextUtils.isEmpty(serverType)) {
                String jsonStr = NeoData.getInstance().getServerJson();
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    JSONArray dataArr = jsonObject.getJSONArray("data");
                    for (int i = 0; i < dataArr.length(); i++) {
                        JSONObject item = dataArr.getJSONObject(i);
                        item.put("socket_domain", "");
                    }
                    jsonObject.put("data", dataArr);
                    callback.onServersListSuccess(jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (checkRequestAllowed(cacheKey) || utcColumn.equals("1")) {
                String columns2 = ColumnUtils.join(_columns, "|utc_identifier|first_opentime|status");
                // Only warns with a toast; the fetch still starts without a connection.
                if (!NeoUtils.isNetworkConnected(this.activity)) {
                    ToastHelper.toast(this.activity, "poor network connection");
                }
                // Captured so the fetcher keeps this call's key even if a later call overwrites
                // the cacheKey field before it finishes.
                final String cKey = cacheKey;
                NeoLog.s("getServerHttp", "android getServerHttp########", "");
                ThreadUtil.runInSubThread(new ServerListFetcher(ServersManager.this, serverType, extra, columns2, type, statusType, utcColumn, cKey, callback));
            } else {
                // Reached when checkRequestAllowed returns false, which happens only when the key
                // is cached and the same key was let through less than 3000 ms ago.
                NeoLog.i("getServersList", "serverMap data：", (String) this.serverListCache.get(cacheKey));
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onServersListSuccess((String) ServersManager.this.serverListCache.get(ServersManager.this.cacheKey));
                    }
                });
            }
        } else if (checkRequestAllowed(cacheKey) || utcColumn.equals("1")) {
            String columns3 = ColumnUtils.join(_columns, "|utc_identifier|first_opentime|status");
            if (!NeoUtils.isNetworkConnected(this.activity)) {
                ToastHelper.toast(this.activity, "poor network connection");
            }
            final String cKey2 = cacheKey;
            NeoLog.s("getServerHttp", "android getServerHttp########", "");
            ThreadUtil.runInSubThread(new ServerListFetcher(ServersManager.this, serverType, extra, columns3, type, statusType, utcColumn, cKey2, callback));
        } else {
            NeoLog.i("getServersList", "serverMap data：", (String) this.serverListCache.get(cacheKey));
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onServersListSuccess((String) ServersManager.this.serverListCache.get(ServersManager.this.cacheKey));
                }
            });
        }
    }

    /**
     * Posts the failure to the UI thread, then saves a log entry against the server-list URL and
     * reports the code. This needs activity to have been set by an earlier call.
     */
    public final void onServersListFail(final int code, final String msg, final ServersCallBack b) {
        NeoLog.i("serversListFail", "ServersManager ServersListFail:", msg);
        this.activity.runOnUiThread(new ServersListFailTask(b, code, msg));


        Collections.getInstance().saveLog(this.activity, 4, "2", "",
                NeoUtils.getErrorMsg(code, msg), NeoUrl.serverList());
        //上报
        NeoUtils.logOnClick("dc_neo_sdk_server_retuen", code);
    }

    /**
     * type is used as the cache key; _columns equal to "1" stores utc_identifier; a non-empty
     * statusType enables the update and socket handling, and in test mode it is the server id to
     * filter on.
     */
    public final void onServersListSuccess(final String res, final String type, final String _columns, final String statusType, final ServersCallBack b) {
        NeoLog.i("serverListSuccess", "ServersManager serverListSuccess", res);

        // A mutable holder, so the steps below read the filtered response whenever
        // filterServerList replaced the raw one.
        AtomicReference<String> resReference = new AtomicReference<>(res);

        // In test server mode, an empty data array, a missing one or an unparsable response is
        // replaced by the matching local entry. filterServerList then posts the callback itself,
        // and does so unless the local JSON fails to parse.
        if (NeoData.getInstance().isTestServerMode()) {
            try {
                JSONObject jsonObject = new JSONObject(res);
                if (jsonObject.getJSONArray("data") != null && jsonObject.getJSONArray("data").length() == 0) {
                    resReference.set(filterServerList(b, statusType, resReference.get()));
                } else {
                    activity.runOnUiThread(() -> b.onServersListSuccess(res));
                }
            } catch (Exception e) {
                e.printStackTrace();
                resReference.set(filterServerList(b, statusType, resReference.get()));
            }
        } else {
            activity.runOnUiThread(() -> b.onServersListSuccess(res));
        }

        NeoLog.i("serverListSuccess", "ServersManager serverListSuccess limit", _columns);
        //上报
        try {
            // When data is an array, the first item's utc_identifier becomes returnCode; an empty
            // array throws and is only logged. When data is a String, the method returns here and
            // skips caching and all the later steps.
            JSONObject jsonObject = new JSONObject(resReference.get());
            Object object = jsonObject.get("data");
            if (object instanceof JSONArray) {
                String idStrr = jsonObject.getJSONArray("data").getJSONObject(0).getString("utc_identifier");
                returnCode = Integer.valueOf(idStrr);
                NeoUtils.logOnClick("dc_neo_sdk_server_retuen", returnCode);
                NeoLog.i("serverListSuccess", "ServersManager dc_neo_sdk_server_retuen utc_identifier:", lastUtcIdentifier);
            } else if (object instanceof String) {
                return;
            }
        } catch (Exception e) {
            NeoLog.e("serverListSuccess", "ServersManager utc_identifier josn Exception", e.getLocalizedMessage());
        }

        // Caches the response, filtered or not, under the key and schedules a CacheRemover with
        // that key after 6000 ms.
        if (!TextUtils.isEmpty(type)) {
            String resBack = resReference.get();//需要储存的数据，
            if (serverListCache == null) {
                serverListCache = new HashMap();
            }
            NeoLog.i("saveList", "saveList：", type);
            serverListCache.put(type, resBack);
            ThreadUtil.runPostDelayed(new CacheRemover(this, type), 6000);
        }

        if (_columns.equals("1")) {
            try {
                // The result is kept in lastUtcIdentifier for later reporting; a missing field or
                // empty array is only logged.
                String idStrr = new JSONObject(resReference.get()).getJSONArray("data").getJSONObject(0).getString("utc_identifier");
                lastUtcIdentifier = idStrr;
                NeoLog.i("serverListSuccess", "ServersManager serverListSuccess utc_identifier:", lastUtcIdentifier);
            } catch (Exception e) {
                NeoLog.e("serverListSuccess", "utc_identifier josn Exception", e.getLocalizedMessage());
            }
        }

        // is_update equal to 1 hands over to AppConfig.onUpdateOver and returns, so the socket
        // handling is skipped. A missing is_update or url throws, is logged, and the code goes on.
        if (!TextUtils.isEmpty(statusType)) {
            try {
                JSONObject objData = new JSONObject(resReference.get());
                int isUpdate = objData.getInt("is_update");
                String url = objData.getString("url");
                NeoLog.i("serverListSuccess", "is_update：" + isUpdate + " ,updateUrl：" + url, "");
                if (isUpdate == 1) {
                    AppConfig.getInstance().onUpdateOver(null, isUpdate, url);
                    return;
                }
            } catch (Exception e) {
                NeoLog.e("serverListSuccess", "serverListSuccess error", e.getLocalizedMessage());
            }

            try {
                JSONObject jsonObject = new JSONObject(resReference.get());
                String dataStr = jsonObject.getString("data");
                // The length check skips short data such as "[]" (length 2); only a longer value
                // is read as an array whose first item gives the socket details.
                if (dataStr.length() > 8) {
                    JSONObject data = jsonObject.getJSONArray("data").getJSONObject(0);
                    String socket_domain = data.getString("socket_domain");
                    String socket_port = data.getString("socket_port");
                    String server_id = data.getString("server_id");
                    String server_name = data.getString("server_name");
                    NeoLog.i("serverListSuccess", "serverListSuccess ########################## setServerData" + statusType + " , " + server_name, "");

                    // GameData gets the server id and name only for game ids other than "181" and
                    // only when both the socket domain and port are non-empty.
                    if (!NeoData.getInstance().getGameId().equals("181") &&
                            !TextUtils.isEmpty(socket_domain) &&
                            !TextUtils.isEmpty(socket_port)) {
                        //上报
                        NeoUtils.logOnClick("dc_neo_sdk_gamedata_service", 0);

                        //从服务列表获取
                        NeoManager.getInstance().getGameData().setServerId(server_id);
                        NeoManager.getInstance().getGameData().setServerName(server_name);
                        // Throwable is caught, so a failing platform call cannot stop the ping and
                        // report that follow.
                        try {

                            // leveup抛给第三方
                            if (NeoManager.getInstance().getIsOpenPlatform()) {
                                HashMap<String, Object> map = new HashMap<>();
                                NeoPlatform.getInstance().otherFun(2, map);
                            }

                        } catch (Throwable e) {
                            NeoLog.e("serverListSuccess", "levelUp other Throwable", e.getMessage());
                        }
                    } else {
                        NeoLog.i("serverListSuccess", "181 No need to setServerData ！", "");
                    }
                    //去ping
                    NeoUtils.toPing(this.activity, socket_domain, socket_port);
                    //上报
                    String account = LoginManager.getInstance().getUserLoginInfo(this.activity).getAccount();
                    NeoUtils.serverMsg(activity, account, socket_domain, socket_port);
                    NeoLog.i("serverListSuccess", "ServersManager serverListSuccess socket_domain:", socket_domain);
                } else {
                    NeoLog.i("serverListSuccess", "socket_domain data is null , not to set!", "");
                }
            } catch (Exception e) {
                NeoLog.e("serverListSuccess", "socket_domain json Exception", e.getLocalizedMessage());
            }
        }
    }


    /**
     * Rebuilds the local JSON with data holding only the first item whose server_id equals
     * serverId, or an empty array if none matches. Other top-level fields are kept because the
     * result is re-parsed from jsonStr. The result is posted and returned; on any exception,
     * including a null serverId, origin is returned and nothing is posted.
     */
    public final String filterServerList(ServersCallBack b, String serverId, String origin) {
        String jsonStr = NeoData.getInstance().getServerJson();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONArray dataArr = jsonObject.getJSONArray("data");


            JSONObject selectItem = null;

            for (int i = 0; i < dataArr.length(); i++) {
                JSONObject item = dataArr.getJSONObject(i);
                if (serverId.equals(item.getString("server_id"))) {
                    selectItem = item;
                    break;
                }
            }

            JSONObject result = new JSONObject(jsonStr);
            JSONArray array = new JSONArray();
            if (selectItem != null) {
                array.put(selectItem);
            }
            result.put("data", array);

            activity.runOnUiThread(new ServersListSuccessTask(b, result));
            return result.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return origin;
    }

    public final void levelUp(Activity activity, final boolean isExits, final GameData data, final String roleId, final String roleLv, final String job, final String img, final ServersCallBack b) {
        this.activity = activity;
        try {
            // A mismatch is only logged and saved, so the callback is never invoked for this call.
            if (!data.getRoleId().equals(roleId)) {//和gamedata不匹对
                NeoLog.e("levelUp", "gameData getRoleId != roleId！！！", "");
                Collections.getInstance().saveLog(this.activity, 4, "2", "",
                        NeoUtils.getErrorMsg(-1, "gameData getRoleId != roleId"), "levelUp");
                return;
            }
            // Level gate applied when isExits is false. For example, with levels {"5","10","20"},
            // level "25" passes, "10" passes because it is listed, and "12" returns. A null or
            // empty array, or a non-numeric value, lets the join go ahead.
            if (!isExits) {
                try {
                    if (levelList != null && levelList.length > 0) {

                        int roleLvInt = Integer.valueOf(roleLv);
                        int listMinLv = Integer.valueOf(levelList[levelList.length - 1]);

                        if (roleLvInt >= listMinLv) {
                            NeoLog.i("levelUp", "roleLv >lv，to AddMyServers！", "");
                        } else {
                            if (Arrays.asList(levelList).contains(roleLv)) {
                                NeoLog.i("levelUp", "roleLv == lv，to AddMyServers！", "");
                            } else {
                                NeoLog.i("levelUp", " roleLv!= lv，not AddMyServers！", "");
                                return;
                            }
                        }

                    } else {
                        NeoLog.i("levelUp", "to error，to AddMyServers！", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    NeoLog.e("levelUp", " roleLv exception，to AddMyServers！", "");
                }
            }

            NeoLog.i("levelUp", "    to AddMyServers gameData.getServerId()！", data.getServerId() + "");


            if (!NeoUtils.isNetworkConnected(this.activity)) {
                ToastHelper.toast(this.activity, "poor network connection");
            }
            // The ext JSON is Base64-encoded with Base64.DEFAULT, which wraps lines and adds a
            // newline at the end. An empty level makes buildExt return "", which encodes to an
            // empty string.
            String ext0 = buildExt(job, roleLv, img);
            String ext = Base64.encodeToString(ext0.getBytes(), Base64.DEFAULT);

            NeoLog.i("levelUpHttp", "android levelUpHttp########", "");
            // The join request runs on a worker thread; ServersJoinTask receives this manager, the
            // game data, ext and the callback.
            ThreadUtil.runInSubThread(new ServersJoinTask(this, data, ext, b));
        } catch (Exception e) {
            // Any exception, such as a null GameData or role id, is only logged, and the callback
            // is not invoked.
            NeoLog.e("levelUp", "Exception:", e.getLocalizedMessage());

        }
    }

    /**
     * Posts the response to the UI thread and reports the fixed code 4 under
     * dc_neo_sdk_server_retuen.
     */
    public final void onMyServersListSuccess(String response, final ServersCallBack b) {
        NeoLog.i("myServersListSucess", "ServersManager myServersListSucess", response);

        final String res = response;
        activity.runOnUiThread(new MyServersListTask(b, res));
        NeoUtils.logOnClick("dc_neo_sdk_server_retuen", 4);
    }

    public void connectServerSucess(final ServersCallBack b) {
        NeoLog.i("connectServerSucess", "ServersManager connectServerSucess", "");
        activity.runOnUiThread(new ConnectSuccessTask(b));
    }

    /**
     * An empty job or img is replaced by "-1", so only an empty level leads to the "" result. For
     * example, ("", "12", null) gives {"job":"-1","level":"12","img":"-1"}.
     */
    public static String buildExt(String job, String level, String img) {
        if (TextUtils.isEmpty(img)) {
            img = "-1";
        }
        if (TextUtils.isEmpty(job)) {
            job = "-1";
        }

        String ext = "";
        if (TextUtils.isEmpty(job) || TextUtils.isEmpty(level) || TextUtils.isEmpty(img)) {
            NeoLog.w("getExt", "job ,level ,img  hava  a empty value!", "");
        } else {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("job", job);
                jsonObject.put("level", level);
                jsonObject.put("img", img);
                ext = jsonObject.toString();
                NeoLog.i("getExt", "ext:", ext);
            } catch (Exception e) {
                e.getLocalizedMessage();
            }
        }
        return ext;
    }

    /**
     * Returns true to fetch from the network and false to serve the cache. A cached key passes,
     * and its entry is removed, on the first check or 3000 ms after the last allowed one. For
     * example, K is fetched at t=1000 and cached; at t=2500 the cache is served; at t=4500 K is
     * removed and fetched again.
     */
    public final boolean checkRequestAllowed(String cacheKey) {
        long currentTime = System.currentTimeMillis();
        NeoLog.d("checkList", StringBuilders.newBuilder("checkList firstTime:")
                .append(currentTime - checkTime)
                .append(" key:")
                .append(cacheKey)
                .toString(), "");
        if (this.serverListCache != null && this.serverListCache.containsKey(cacheKey)) {
            if (checkTime == 0) {
                checkTime = currentTime;
                checkKey = cacheKey;
                NeoLog.i("checkList", "map has，yes！", "");
                serverListCache.remove(cacheKey);
                return true;
            }

            if (checkTime != 0 && currentTime - checkTime >= 3000) {
                checkTime = currentTime;
                checkKey = cacheKey;
                NeoLog.i("checkList", "map has，but time >3!:", "");
                serverListCache.remove(cacheKey);
                return true;
            }

            // Matches when the stored key ends with this key, which includes an exact match; then
            // the cached entry is used.
            if (checkKey.endsWith(cacheKey)) {
                NeoLog.i("checkList", "map has，and " + 3 + " <3 ！checkList in" + 3000 + " seconds!:", "");
                return false;
            }

            // A different key inside the 3 s window goes to the network without updating
            // checkTime, checkKey or the cache.
            NeoLog.i("checkList", "map has，but key!=，but time <3！", "");
            return true;
        }

        checkTime = currentTime;
        checkKey = cacheKey;
        NeoLog.i("checkList", "map not have！", "");
        return true;
    }


    /**
     * Only writes the code and message to the log.
     */
    public static void logLevelUpResult(ServersManager obj, int code, String msg) {
        NeoLog.i("reLevelUpHttp", "reproductHttp########", "");
        NeoLog.e("reLevelUpHttp", "code:" + code + " , msg" + msg, "");
    }

    /**
     * Stores the caller's array itself, not a copy, so later changes to it are seen by levelUp.
     */
    public final void setLevels(String[] levels) {
        levelList = levels;
    }

}
