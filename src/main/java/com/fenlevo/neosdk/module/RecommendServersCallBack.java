/*
 * Decorator for the recommended-servers request. Each ServersCallBack event is logged under
 * recommended-server tags and forwarded to the wrapped delegate. A successful list is first marked
 * with isRecommend "1", mirroring LoggingServersCallBack, which marks ordinary lists "0", so one
 * delegate can receive both kinds and tell them apart.
 */
package com.fenlevo.neosdk.module;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.callback.ServersCallBack;

import org.json.JSONObject;

public final class RecommendServersCallBack implements ServersCallBack {
    public final ServersCallBack delegate;

    public RecommendServersCallBack(ServersCallBack delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onConnectServerSucess() {
        NeoLog.i("onConnectServerSucess", "getRecommendServers onConnectServerSucess", "");
        delegate.onConnectServerSucess();
    }

    @Override
    public final void onConnectServerFail(int code, String error) {
        NeoLog.i("getRecommendServers", "getRecommendServers onConnectServerFail", "");
        delegate.onConnectServerFail(code, error);
    }

    @Override
    public final void onServersListSuccess(String data) {
        NeoLog.i("getRecommendServers", "onServersListSuccess", "");
        // For example, {"servers":[1]} becomes {"servers":[1],"isRecommend":"1"}. If the data is
        // not a JSON object, the exception message is logged and the original string goes to the
        // delegate unmarked, so the delegate is called on every success.
        try {
            JSONObject json = new JSONObject(data);
            json.put("isRecommend", "1");
            data = json.toString();
            NeoLog.i("getRecommendServers", "getRecommendServers recommendData:", data);
        } catch (Exception e) {
            NeoLog.e("getRecommendServers", "getRecommendServers recommendData Exception:",
                    e.getLocalizedMessage());
        }

        delegate.onServersListSuccess(data);
    }

    @Override
    public final void onServersListFail(int code, String error) {
        NeoLog.i("getRecommendServers", "getRecommendServers onServersListFail", "");
        delegate.onServersListFail(code, error);
    }

    @Override
    public final void onMyServersListSucess(String data) {
        // Only the event is logged here, not the my-servers payload.
        NeoLog.i("getRecommendServers", "getRecommendServers onMyServersListSucess",
                "");
        delegate.onMyServersListSucess(data);
    }

    @Override
    public final void onMyServersListFail(int code, String error) {
        NeoLog.i("getRecommendServers", "getRecommendServers onMyServersListFail", "");
        delegate.onMyServersListFail(code, error);
    }

}
