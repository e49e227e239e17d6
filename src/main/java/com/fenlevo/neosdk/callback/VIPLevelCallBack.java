package com.fenlevo.neosdk.callback;

public interface VIPLevelCallBack {
    void onSuccess(String vipInfo);
}
