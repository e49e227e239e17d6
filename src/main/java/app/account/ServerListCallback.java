/*
 * Receives the SDK's server-list replies for one ServerDialog, hides its loader and posts the
 * rendering to the UI thread. Region and all-server lists are routed by the owner's listMode when
 * the reply arrives. getMyServerList results always go to ServerListBuilder, and list failures
 * show the SDK's message as a toast.
 */
package app.account;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.callback.ServersCallBack;

// 拉取服务器列表
public final class ServerListCallback implements ServersCallBack {
    public final ServerDialog owner;

    public ServerListCallback(ServerDialog owner) {
        this.owner = owner;
    }


    @Override
    public void onServersListSuccess(String serverList) {
        NeoLog.i("DEMO:拉取成功!" + serverList);
        // Every list reply, success or failure, hides the loader when one is set.
        if (this.owner.loader != null)
            this.owner.loader.hideLoading();
        // listMode must be "all" or a numeric string, since Integer.valueOf parses it. "1" goes to
        // ServerListUpdater, and "0" or any other number goes to ServerInfoRenderer.
        if ("all".equals(this.owner.listMode)) {
            NeoLog.i("进入了111123   ServerList!");
            this.owner.activity.runOnUiThread(new ServerListRenderer(this.owner, serverList));
        } else {
            switch (Integer.valueOf(this.owner.listMode)) {
                case 1:
                    NeoLog.i("进入了111123   ServerList!");
                    this.owner.activity.runOnUiThread(new ServerListUpdater(this.owner, serverList));
                    break;
                case 0:
                    NeoLog.i("ServerInfo!");
                    try {
                        this.owner.activity.runOnUiThread(new ServerInfoRenderer(this.owner, serverList));
                    } catch (Exception e) {
                        ErrorLogger.logException(e, StringBuilders.newBuilder("ERROR"));
                    }
                    break;
                default:
                    NeoLog.i("ServerInfo!");
                    try {
                        this.owner.activity.runOnUiThread(new ServerInfoRenderer(this.owner, serverList));
                    } catch (Exception e) {
                        ErrorLogger.logException(e, StringBuilders.newBuilder("ERROR"));
                    }
                    break;
            }
        }
    }

    @Override
    public void onServersListFail(int i, String s) {
        if (this.owner.loader != null)
            this.owner.loader.hideLoading();
        NeoLog.i("onServersListFail");
        // With no activity the toast is skipped, but the loader has already been hidden.
        if (this.owner.activity != null) {
            ToastHelper.toast(this.owner.activity, s);
        }
    }

    @Override
    public void onMyServersListSucess(String serverList) {
        if (this.owner.loader != null)
            this.owner.loader.hideLoading();
        if (this.owner.activity != null) {
            this.owner.activity.runOnUiThread(new ServerListBuilder(this.owner, serverList));
        }
        NeoLog.i("onMyServersSuccess");
    }

    @Override
    public void onMyServersListFail(int i, String s) {
        if (this.owner.loader != null)
            this.owner.loader.hideLoading();
        NeoLog.i("onMyServersFail");
        if (this.owner.activity != null) {
            ToastHelper.toast(this.owner.activity, s);
        }
    }

    /**
     * Connection results are only logged.
     */
    @Override
    public void onConnectServerSucess() {
        NeoLog.i("onConnectServerSucess");
    }

    @Override
    public void onConnectServerFail(int i, String s) {
        NeoLog.i("onConnectServerFail");
    }
}
