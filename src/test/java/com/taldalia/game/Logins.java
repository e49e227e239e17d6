package com.taldalia.game;

import android.app.Activity;

import com.taldalia.game.api.AccountRequests;
import com.taldalia.game.bean.RegisterInfo;
import com.taldalia.game.listener.Registerlistener;
import com.taldalia.game.utils.LoginUtils;
import com.taldalia.unitysdk.ProtoCode;
import com.taldalia.unitysdk.UnityInterface;

import net.melvolor.pl.start.Screen;
import net.melvolor.pl.start.Unity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** The game's init (once a test), then an account registered and logged in as the login page does. */
public final class Logins {
    /** The test (its Application) whose settings the SDK was initialised with. */
    private static Object initialised;

    private Logins() {
    }

    public static void login(String name, String password) throws Exception {
        Unity.clear();
        // Robolectric gives each test a new Application. Comparing against it runs init once per
        // test and skips it for a second login in the same test.
        if (initialised != RuntimeEnvironment.getApplication()) {
            new UnityInterface().init();
            Unity.await(ProtoCode.initCode);
            initialised = RuntimeEnvironment.getApplication();
        }
        Map<String, String> account = existing(name, password);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        AccountRequests.login(page, account, 0, LoginUtils.getInstance().loginToListen(page, null, null, false));
        Unity.await(ProtoCode.loginCode);
        Screen.follow();
    }

    /** Registers name/password with the account server, as the register page does, and gives the account. */
    public static Map<String, String> existing(String name, String password) throws Exception {
        Map<String, String> account = new HashMap<>();
        account.put("name", name);
        account.put("password", password);
        // A one-element array lets the anonymous listener set the flag.
        boolean[] done = {false};
        AccountRequests.register(account, new Registerlistener() {
            @Override
            public void onRegistersuccess(RegisterInfo info) {
                done[0] = true;
            }

            @Override
            public void onRegisterFailed() {
            }
        });
        // A failed registration never sets done, so only a success ends this wait.
        Unity.until(() -> done[0]);
        // Gives back name and password as entered, the map the login request sends.
        return account;
    }
}
