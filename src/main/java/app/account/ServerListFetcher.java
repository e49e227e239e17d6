/*
 * Requests a server list page for the current game and reports the result to ServersManager
 * through onServersListSuccess or onServersListFail, passing the given ServersCallBack along. run
 * reads the logged-in account, sends the query fields held by this object as a GET, and then
 * inspects the JSON reply. On code 0 it may blank the data field and show ServerMaintenanceDialog
 * when the whole game or the first requested server is closed or not yet open; such blanked
 * results are still reported as success. Other codes and exceptions go to onServersListFail.
 */
package app.account;

import android.text.TextUtils;
import android.util.Log;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.callback.ServersCallBack;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ServerListFetcher implements Runnable {
    public final ServersManager caller;
    /**
     * An empty serverId asks for the list as a whole; a non-empty one makes run examine the first
     * returned server's status and opening time.
     */
    public final String         serverId;
    public final String         utcIdentifier;
    public final String         columns;
    public final String         type;
    public final String         pageNum;
    public final String         limit;
    public final String         version;

    public final ServersCallBack callback;
    public ServerListFetcher(ServersManager caller, String serverId, String utcIdentifier,
            String columns, String type, String pageNum, String limit, String version,
            ServersCallBack callback) {
        this.caller = caller;
        this.serverId = serverId;
        this.utcIdentifier = utcIdentifier;
        this.columns = columns;
        this.type = type;
        this.pageNum = pageNum;
        this.limit = limit;
        this.version = version;
        this.callback = callback;
    }

    /**
     * 获取服务器列表
     */
    @Override
    public final void run() {

        int code;
        String msg;

        UserInfo info = null;
        try {
            // A failure to read the login info is only logged; the request then goes out with an
            // empty account.
            info = LoginManager.getInstance().getUserLoginInfo(caller.activity);
        } catch (Exception e) {
            NeoLog.e("getServerHttp",
                    "android getServerHttp#######info Exception:", e.getMessage());
        }

        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("opId", NeoData.getInstance().getOpId());
            params.put("gameId", NeoData.getInstance().getGameId());

            if (info != null) {
                params.put("account", info.getAccount());
            } else {
                params.put("account", "");
            }

            params.put("serverId", serverId);
            params.put("utcIdentifier", utcIdentifier);
            params.put("columns", columns);
            params.put("type", type);
            params.put("pageNum", pageNum);
            params.put("limit", limit);
            // isTest and the sent version come from AppConfig; the version field of this object is
            // not sent but is handed back through onServersListSuccess.
            params.put("isTest", AppConfig.getInstance().isTest);
            params.put("version", AppConfig.getInstance().gameVersion);
            String resultInfo = new HttpResult().doGet(NeoUrl.serverList(), params);
            NeoLog.i("getServerHttp", "getServerHttp result:", resultInfo);

            JSONObject obj = new JSONObject(resultInfo);
            code = obj.getInt("code");
            msg = obj.getString("msg");
            if (code == 0) {
                // game_status 0 blanks the data field unless NeoManager reports review mode; the
                // maintenance dialog is shown only to a logged-in user, through
                // ThreadUtil.checkThread.
                int mGameStatus = obj.getInt("game_status");
                if (mGameStatus == 0 && !NeoManager.getInstance().isReview()) {
                    if (LoginManager.getInstance().isLogin()) {
                        ThreadUtil.checkThread(() -> ServerMaintenanceDialog.getInstance()
                                .showDialog(caller.activity, false, true, 0L, ""));
                    }

                    obj.put("data", "");
                    resultInfo = obj.toString();
                }

                // Without a serverId the reply, possibly blanked above, is reported as it is.
                if (TextUtils.isEmpty(serverId)) {
                    caller.onServersListSuccess(resultInfo, version, limit, this.serverId,
                            callback);
                } else {
                    JSONArray array = obj.optJSONArray("data");
                    // A missing or empty data array, which includes data blanked by the
                    // game_status check, skips the server check.
                    if (array == null || array.length() == 0) {
                        caller.onServersListSuccess(resultInfo, version, limit, this.serverId,
                                callback);
                    } else {
                        JSONObject firstServer = array.getJSONObject(0);
                        int status = firstServer.getInt("status");
                        // Status 4 on the first server blanks the list and shows the maintenance
                        // dialog with that server's first_opentime and server_name.
                        if (status == 4) {
                            NeoLog.i("getServerHttp", "status:The server is under maintenance and the server is not opened!", "");
                            obj.put("data", "");
                            String data = obj.toString();
                            long firstOpenTime = firstServer.getLong("first_opentime");
                            String serverName = firstServer.getString("server_name");
                            ServerMaintenanceDialog.getInstance().showDialog(caller.activity, true, false, firstOpenTime, serverName);
                            caller.onServersListSuccess(data, version, limit, serverId,
                                callback);
                        } else {
                            final long firstOpenTime = firstServer.getLong("first_opentime");
                            // With first_opentime 0 no opening time is compared and the list is
                            // reported unchanged.
                            if (firstOpenTime == 0L) {
                                caller.onServersListSuccess(resultInfo, version, limit, this.serverId,
                                        callback);
                            } else {
                                // mTime is the opening time minus NeoUtils.getTimes(false), and
                                // the arithmetic below treats it as seconds; zero or less means
                                // the opening time has passed and the list passes through
                                // unchanged.
                                long mTime = firstOpenTime - NeoUtils.getTimes(false);
                                if (mTime <= 0L) {
                                    caller.onServersListSuccess(resultInfo, version, limit,
                                            this.serverId, callback);
                                } else {
                                    String mTimeText;
                                    final String dayText;
                                    final String hourText;
                                    final String minuteText;

                                    try {
                                        NeoLog.e("getServerHttp",
                                                "Server opens mTime:" + mTime, "");
                                        // Worked example: mTime 90061 gives "1 d ", 90061 % 86400
                                        // = 3661 gives "1 h ", 3661 % 3600 = 61 gives "1 min ",
                                        // and 90061 % 60 = 1, so the text reads "Server opens in 1
                                        // d 1 h 1 min 1 seconds".
                                        if (mTime > 86400L) {
                                            dayText = (int) Math.floor(mTime / 86400L) + " d ";
                                        } else {
                                            dayText = "";
                                        }

                                        if (mTime > 3600L) {
                                            hourText = (int) Math.floor(mTime % 86400L / 3600L) + " h ";
                                        } else {
                                            hourText = "";
                                        }

                                        // Below 60 the minute part is dropped, while the day and
                                        // hour parts use strict greater-than tests against 86400
                                        // and 3600.
                                        if (mTime < 60L) {
                                            minuteText = "";
                                        } else {
                                            minuteText = (int) Math.floor(mTime % 86400L % 3600L / 60L) + " min ";
                                        }

                                        if (mTime > 0L) {
                                            mTimeText = "Server opens in " + dayText + hourText
                                                    + minuteText
                                                    + (int) Math.floor(mTime % 60L) + " seconds";
                                        } else {
                                            mTimeText = "";
                                        }
                                    } catch (Exception e) {
                                        // On any formatting error each stack frame is logged and
                                        // the text falls back to the raw count, e.g. "Server opens
                                        // in 90061 seconds".
                                        StackTraceElement[] stackTrace = e.getStackTrace();
                                        int length = stackTrace.length;

                                        for (int i = 0; i < length; ++i) {
                                            StackTraceElement element = stackTrace[i];
                                            NeoLog.e("getServerHttp",
                                                    "Server opens NException:" + element, "");
                                        }

                                        mTimeText = String.format(
                                                "Server opens in %d seconds", mTime);
                                    }

                                    // The countdown text itself is not shown; only whether it is
                                    // empty decides if the maintenance dialog, given
                                    // first_opentime and server_name, is posted to the UI thread.
                                    if (!TextUtils.isEmpty(mTimeText)) {
                                        final JSONObject finalFirstServer = firstServer;
                                        ThreadUtil.runInUiThread(() -> {
                                            Log.d("velnor","ad show9");
                                            try{
                                                // Reading server_name can throw, so it happens
                                                // inside the UI-thread task and a failure there only
                                                // prints the trace.
                                                String serverName = finalFirstServer.getString("server_name");
                                                ServerMaintenanceDialog.getInstance().showDialog(caller.activity, true, false, firstOpenTime, serverName);
                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }
                                        });
                                    }

                                    // A server that opens in the future is reported with its data
                                    // blanked, like the maintenance cases above.
                                    obj.put("data", "");
                                    resultInfo = obj.toString();
                                    caller.onServersListSuccess(resultInfo, version, limit,
                                            serverId, callback);
                                }
                            }
                        }
                    }
                }
            } else if (code == 101) {
                // Code 101 reaches onServersListFail either way; with no serverId the message is
                // first prefixed, so msg "x" becomes "getServerHttp error code:101 , msgx", and a
                // line goes out through NeoLog.s.
                if (!TextUtils.isEmpty(serverId)) {
                    caller.onServersListFail(code, msg, callback);
                } else {
                    msg = "getServerHttp error code:" + code + " , msg" + msg;
                    NeoLog.s("reServerHttp", "reproductHttp########", "");
                    caller.onServersListFail(code, msg, callback);
                }
            } else {
                // Any other non-zero code passes the server's msg through unchanged.
                caller.onServersListFail(code, msg, callback);
            }

        } catch (SocketTimeoutException e) {
            // Timeouts are reported with the fixed code 1900001 and the exception message; both
            // serverId branches end in the same failure call, the empty one logging through
            // NeoLog.s first.
            code = 1900001;
            msg = "getServerHttp SocketTimeoutException:" + e.getMessage();
            NeoLog.e("getServerHttp", "getServerHttp SocketTimeoutException:", e.getLocalizedMessage());
            if (!TextUtils.isEmpty(serverId)) {
                caller.onServersListFail(code, msg, callback);
            } else {
                NeoLog.s("reServerHttp", "reproductHttp########", "");
                caller.onServersListFail(code, msg, callback);
            }
        } catch (Exception e) {
            // Any other exception, including a JSON error from a missing code, msg, game_status,
            // status or first_opentime, is reported with code 1902017 and a message built by
            // ExceptionMessageAppender.
            code = 1902017;
            msg = ExceptionMessageAppender.appendExceptionMessage(e,new StringBuilder("getServerHttp Exception:"));
            NeoLog.e("getServerHttp", "getServerHttp Exception:", e.getLocalizedMessage());
            if (!TextUtils.isEmpty(serverId)) {
                caller.onServersListFail(code, msg, callback);
            } else {
                NeoLog.s("reServerHttp", "reproductHttp########", "");
                caller.onServersListFail(code, msg, callback);
            }
        }
    }
}
