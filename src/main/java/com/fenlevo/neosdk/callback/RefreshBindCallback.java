/*
 * Binding callback that receives a refreshed BindResult and inherits IBind's failure method for
 * errors.
 */
package com.fenlevo.neosdk.callback;

import com.fenlevo.neosdk.module.bind.BindResult;

public interface RefreshBindCallback extends IBind {
    /**
     * 刷新绑定信息
     * @param bindResult 绑定结果
     */
    void  refreshBindInfo(BindResult bindResult);

}
