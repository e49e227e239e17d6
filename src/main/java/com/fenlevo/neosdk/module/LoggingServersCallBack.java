/*
 * Decorator that logs each ServersCallBack event and hands it unchanged to the wrapped delegate,
 * except that a successful server list is first marked as non-recommended.
 * RecommendServersCallBack marks its lists with "1", so a delegate that receives both can tell
 * them apart by the isRecommend field.
 */
package com.fenlevo.neosdk.module;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.callback.ServersCallBack;

import org.json.JSONObject;

public final class LoggingServersCallBack implements ServersCallBack {
    public final ServersCallBack delegate;

    public LoggingServersCallBack(ServersCallBack delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onConnectServerSucess() {
        NeoLog.i("onConnectServerSucess", "getServersList onConnectServerSucess", "");
        delegate.onConnectServerSucess();
    }

    @Override
    public final void onConnectServerFail(int code, String error) {
        NeoLog.i("onConnectServerFail", "getServersList onConnectServerFail", "");
        delegate.onConnectServerFail(code, error);
    }

    @Override
    public final void onServersListSuccess(String data) {
        NeoLog.i("getServersList", "getServersList onServersListSuccess", "");
        // Adds isRecommend "0" to the JSON object, replacing any existing value. For example,
        // {"list":[]} becomes {"list":[],"isRecommend":"0"}. On a parse error only the raw data is
        // logged, and the unmodified string is still delivered.
        try {
            JSONObject json = new JSONObject(data);
            json.put("isRecommend", "0");
            data = json.toString();
            NeoLog.i("getServersList", "onServersListSuccess:", data);
        } catch (Exception e) {
            NeoLog.e("getServersList", "onServersListSuccess:error", data);
        }
        delegate.onServersListSuccess(data);
    }

    @Override
    public final void onServersListFail(int code, String error) {
        NeoLog.i("getServersList", "getServersList onServersListFail", "");
        delegate.onServersListFail(code, error);
    }

    @Override
    public final void onMyServersListSucess(String data) {
        // Unlike the other events, the my-servers payload is written to the log in full.
        NeoLog.i("onMyServersListSucess", "getServersList onMyServersListSucess", data);
        delegate.onMyServersListSucess(data);
    }

    @Override
    public final void onMyServersListFail(int code, String error) {
        NeoLog.i("onMyServersListFail", "getServersList onMyServersListFail", "");
        delegate.onMyServersListFail(code, error);
    }
}
