/*
 * Carries the result of the channel login-parameter request as a success flag plus the parameter
 * text. The no-argument constructor gives the failure value, false with an empty string, and
 * TaldaLiaProxy returns it on each failure path.
 */
package com.taldalia.sdk.verify;

/**
 * 用于返回渠道登录信息
 */
public class LoginParams {

    // 服务器返回的状态
    private boolean suc;
    /**
     * On success this is the server's data object, serialised back to JSON text by
     * TaldaLiaProxy.parseLoginParams.
     */
    private String loginParams;

    public LoginParams() {
        suc = false;
        loginParams = "";
    }

    public LoginParams(boolean suc, String loginParams) {
        this.suc = suc;
        this.loginParams = loginParams;
    }

    public boolean isSuc() {
        return suc;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    public String getLoginParams() {
        return loginParams;
    }

    public void setLoginParams(String loginParams) {
        this.loginParams = loginParams;
    }

    @Override
   public String toString() {
        return "LoginParams{" +
                "suc=" + suc +
                ", loginParams='" + loginParams + '\'' +
                '}';
    }
}
