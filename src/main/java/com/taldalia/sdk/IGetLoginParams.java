/*
 * Single-method callback that receives login parameters as one string.
 */
package com.taldalia.sdk;

/**
 * 登录结果回调接口
 */
public interface IGetLoginParams {
    void onGetLoginParamsSuccess(String param);
}
