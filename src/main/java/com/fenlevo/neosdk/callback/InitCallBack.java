/*
 * Main SDK callback covering init, login, logout, payment, upgrade, game info, product list,
 * reward claim, email binding and gift results. NeoSDKProxyInvocation matches its method
 * signatures to run extra steps around login, logout, reward claim and email binding.
 */
package com.fenlevo.neosdk.callback;

import java.util.List;

public interface InitCallBack {
    void onInitSuccess(String initInfo);

    void onInitError(String code, String msg);

    void onLoginSuccess(String loginInfo);

    void onLogoutSuccess();

    void onPayFail(String code, String msg);

    void onPaySuccess();

    void onPayDone(String code);

    void onUpgradeSuccess();

    void onGameInfoFail(int code, String msg);

    void onGameInfoSuccess(int state, long time);

    void onProductFail(String code, String msg);

    void onProductSuccess(List<String> products);

    void onclaimRewardSuccess();

    void onbindEmailSuccess();

    void onGiftSuccess();
}
