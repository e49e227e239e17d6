/*
 * No-op ServersCallBack: every connect, server-list and my-servers result is accepted and dropped,
 * for callers that must pass a callback but ignore the outcome.
 */
package com.fenlevo.neosdk.module;

import com.fenlevo.neosdk.callback.ServersCallBack;

public final class EmptyServersCallBack implements ServersCallBack {
    @Override
    public final void onConnectServerSucess() {
        // do nothing
    }

    @Override
    public final void onConnectServerFail(int code, String error) {
        // do nothing
    }

    @Override
    public final void onServersListSuccess(String data) {
        // do nothing
    }

    @Override
    public final void onServersListFail(int code, String error) {
        // do nothing
    }

    @Override
    public final void onMyServersListSucess(String data) {
        // do nothing
    }

    @Override
    public final void onMyServersListFail(int code, String error) {
        // do nothing
    }

}
