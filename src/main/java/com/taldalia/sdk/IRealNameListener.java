package com.taldalia.sdk;

/**
 * Real-name check result: age on success, error code on failure.
 */
public interface IRealNameListener {
    /**
     * 实名认证成功
     * @param age
     */
    void onSuccess(int age);

    /**
     * 实名认证失败
     * @param code
     */
    void onFail(int code);
}
