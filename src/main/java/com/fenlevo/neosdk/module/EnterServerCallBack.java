/*
 * Adapts server-list results for the enter-server flow. A successful list is tagged as
 * non-recommended and passed on, and so is a list failure, to the serverCallBack held by the
 * EnterServerContext. Connect and my-servers events stop here.
 */
package com.fenlevo.neosdk.module;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.callback.ServersCallBack;

import org.json.JSONObject;

public final class EnterServerCallBack implements ServersCallBack {
    public final EnterServerContext manager;

    public EnterServerCallBack(EnterServerContext manager) {
        this.manager = manager;
    }

    @Override
    public final void onServersListSuccess(String data) {
        NeoLog.s("enterServer:onServersListSuccess", "data", "");
        // Parses the payload as a JSON object and sets isRecommend to "0". If parsing fails, the
        // error is logged and the original string is forwarded unchanged, so the context's
        // callback is still called.
        try {
            JSONObject json = new JSONObject(data);
            json.put("isRecommend", "0");
            data = json.toString();
            NeoLog.i("enterServer:onServersListSuccess", "success", data);
        } catch (Exception e) {
            NeoLog.e("enterServer:onServersListSuccess", "Exception", e.getLocalizedMessage());
        }

        manager.serverCallBack.onServersListSuccess(data);
    }

    /**
     * Connect and my-servers results are dropped; only server-list outcomes reach the context's
     * callback.
     */
    @Override
    public void onConnectServerSucess() {
        // do nothing
    }
    @Override
    public void onConnectServerFail(int code, String error) {
        // do nothing
    }

    @Override
    public final void onServersListFail(int code, String error) {
        NeoLog.s("enterServer:onServersListFail", "code=" + code + "  error=" + error, "");
        manager.serverCallBack.onServersListFail(code, error);
    }

    @Override
    public void onMyServersListSucess(String data) {
        // do nothing
    }

    @Override
    public void onMyServersListFail(int code, String error) {
        // do nothing
    }
}
