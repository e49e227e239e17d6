package com.taldalia.game.util.net;

import android.content.Context;

import com.google.gson.Gson;
import com.taldalia.game.bean.AdParameter;
import com.taldalia.game.net.ApiUrls;
import com.taldalia.game.net.LeLanHttpUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 核心数据上报；返回服务器的 code，"1" 为成功
 */
public class RequestProxy {

    public static String dataReport(Context context, String devId, AdParameter adParameter) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("dev_str", devId);
        params.put("data", new Gson().toJson(adParameter));
        String result = LeLanHttpUtils.LeLanHttpPost(ApiUrls.uploadUrl, params);
        return result == null ? "" : new JSONObject(result).optString("code");
    }
}
