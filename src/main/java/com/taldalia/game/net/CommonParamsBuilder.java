/*
 * Adds the SDK's common request fields to a caller's parameter map and signs the result.
 * buildCommonParams copies the caller's entries, adds device, network, project and timestamp
 * fields, serializes the map with URLSortAndEncode, and passes that string plus the app secret to
 * NativeUtils to get a sign value. LeLanSDK's CommonParameter must be available before the first
 * call, since its getters are used without a null check.
 */
package com.taldalia.game.net;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.bean.CommonParameter;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.utils.CarrierManagerUtil;
import com.taldalia.game.utils.NativeUtils;
import com.taldalia.game.utils.NetAssistUtil;
import com.taldalia.game.utils.SystemUtil;
import com.taldalia.game.utils.encryption.URLSortAndEncode;
import com.taldalia.game.utils.log.LeLanLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 加入公共参数
 *
 */
public class CommonParamsBuilder {

    private static CommonParamsBuilder instance = null;
    private CommonParamsBuilder(){
    }
    /**
     * Lazily creates the single instance under the class lock; buildCommonParams is static and
     * does not need this instance.
     */
    public static CommonParamsBuilder getInstance() {
        if (instance == null) {
            synchronized (CommonParamsBuilder.class) {
                if (instance == null) {
                    instance = new CommonParamsBuilder();
                }
            }
        }
        return instance;
    }


    /**
     * Caller entries are copied first, so any key also set below, such as ts or sign, is
     * overwritten by the common value; a null map is treated as empty.
     */
    public static Map<String, String> buildCommonParams(Map<String, String> mMap) {
        CommonParameter commonparam = LeLanSDK.getInstance().getCommonParameter();
        Map<String, String> comMap = new HashMap<>();//公用参数封装
        if (mMap != null)
            comMap.putAll(mMap);

        comMap.put("source_mod", "sdk");//投放渠道	渠道标识
        comMap.put("os_type", "1");//操作系统
        comMap.put("device_type", SystemUtil.getDeviceBrand() + " " + SystemUtil.getSystemModel());//设备类型
        comMap.put("os_ver", SystemUtil.getSystemVersion());//操作系统版本
        comMap.put("carrier", CarrierManagerUtil.getCellularOperatorType(LeLanSDK.getInstance().getContext()));//运营商
        comMap.put("network", NetAssistUtil.getNetworkType(LeLanSDK.getInstance().getContext())+""); //网络环境
        comMap.put("oaid", LeLanConfig.oaid);//安卓OAID标识码

        comMap.put("project_id", commonparam.getProjectId());//项目id
        comMap.put("app_id", commonparam.getAppId());//此处为应用id
        comMap.put("is_visitor", "1");
        comMap.put("dev_str", LeLanConfig.getDeviceIMEI( LeLanSDK.getInstance().getContext()));
        comMap.put("sdk_ver", commonparam.getSdkVer());
        // Seconds, not milliseconds: integer division turns a clock reading of 1700000000123 ms
        // into "1700000000".
        comMap.put("ts", System.currentTimeMillis() / 1000 + "");//时间戳，当前时间

        // The sign covers every field put above and nothing added later, so a field put after this
        // line would not be signed.
        String enttypt_params = URLSortAndEncode.encrypt(comMap);
        // Every %2A in the encoded string is turned back into a literal * before signing, so the
        // sign is computed over the unescaped asterisk.
        if (enttypt_params.contains("%2A")) {
            enttypt_params = enttypt_params.replace("%2A", "*");
        }
        String sign = NativeUtils.getSign(LeLanSDK.getInstance().getContext(), enttypt_params, commonparam.getApp_secret());
        // sign is added after signing and is not part of its own input.
        comMap.put("sign", sign);
        LeLanLog.d("LeLanProxy sign "+sign);
        return comMap;
    }
}
