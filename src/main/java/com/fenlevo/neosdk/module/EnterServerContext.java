package com.fenlevo.neosdk.module;

import com.fenlevo.neosdk.callback.EnterServersCallBack;

/** The game's callback for one enterServer call. */
public final class EnterServerContext {
    /**
     * Filled by enterServer and handed to EnterServerCallBack for the join result.
     */
    public EnterServersCallBack serverCallBack;
}
