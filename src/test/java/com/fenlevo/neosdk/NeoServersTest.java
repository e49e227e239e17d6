package com.fenlevo.neosdk;

import android.app.Activity;

import com.fenlevo.neosdk.callback.EnterServersCallBack;
import com.fenlevo.neosdk.callback.InitCallBack;
import com.fenlevo.neosdk.callback.OperateCallBack;
import com.fenlevo.neosdk.callback.ServersCallBack;
import com.fenlevo.neosdk.module.NeoApplication;
import com.fenlevo.neosdk.module.login.LoginManager;

import net.melvolor.pl.start.AppLauncher;
import net.melvolor.pl.start.Servers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import loopback.NeoServer;

import static com.fenlevo.neosdk.NeoSDKTest.await;
import static com.fenlevo.neosdk.NeoSDKTest.calls;
import static com.fenlevo.neosdk.NeoSDKTest.recorder;
import static com.fenlevo.neosdk.NeoSDKTest.serverGot;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = NeoApplication.class)
public class NeoServersTest {
    Activity activity;

    @Before
    public void startAndInit() throws Exception {
        Servers.start();
        synchronized (calls) {
            calls.clear();
        }
        NeoServer.received.clear();
        activity = AppLauncher.launch();
        NeoSDK.getInstance().initSDK(activity, "false", "1.0.8", recorder(InitCallBack.class));
        await("onInitSuccess");
    }

    @After
    public void stopServers() throws Exception {
        Servers.stop();
    }

    static void logIn(String account) throws Exception {
        NeoServer.accounts.put(account, "pw123456");
        NeoSDK.getInstance().login();
        LoginManager.getInstance().loginVerfiy(true, account, "pw123456", 0, "", "");
        await("onLoginSuccess");
    }

    @Test
    public void serverListsAndTheAccountsOwnServers() throws Exception {
        NeoSDK.getInstance().getRecommendServers(recorder(ServersCallBack.class));
        String recommended = await("onServers");
        assertTrue(recommended, recommended.startsWith("onServersListSuccess") && recommended.contains("\"server_id\":\"2\"") && recommended.contains("\"isRecommend\":\"1\""));
        logIn("ann@example.com");
        NeoSDK.getInstance().setRoleData("r1", "Ann", "30", "2", "S2");
        NeoSDK.getInstance().enterServer("r1", "", recorder(EnterServersCallBack.class));
        for (int i = 0; i < 50 && !serverGot("/v3/servers/add-my-servers"); i++) {
            Thread.sleep(100);
        }
        calls.clear();
        NeoSDK.getInstance().getMyServerList("1", recorder(ServersCallBack.class));
        String mine = await("onMyServers");
        assertTrue(mine, mine.contains("\"server_id\":\"2\"") && !mine.contains("\"server_id\":\"1\""));
        NeoSDK.getInstance().operateServerData("ann@example.com", "2", "r1", recorder(OperateCallBack.class));
        await("onSuccess");
        assertTrue(NeoServer.myServers.get("ann@example.com").isEmpty());
    }
}
