package com.fenlevo.neosdk.module.bind;

import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import app.account.StringBuilders;

/**
 * Bind state for the whole account plus the per-channel map; toJSON turns it into the string form
 * sent onward.
 */
public class BindResult {
    private Map<Integer, BindChannelResult> bindChannelMap;
    private boolean needBind;
    private boolean needClaim;
    private List<Integer> supportBindChannelList;

    public Map<Integer, BindChannelResult> getBindChannelMap() {
        return bindChannelMap;
    }

    public List<Integer> getSupportBindChannelList() {
        return supportBindChannelList;
    }

    public boolean isNeedBind() {
        return needBind;
    }

    public boolean isNeedClaim() {
        return needClaim;
    }

    public void setBindChannelMap(Map<Integer, BindChannelResult> bindChannelMap) {
        this.bindChannelMap = bindChannelMap;
    }

    public void setNeedBind(boolean needBind) {
        this.needBind = needBind;
    }

    public void setNeedClaim(boolean needClaim) {
        this.needClaim = needClaim;
    }

    public void setSupportBindChannelList(List<Integer> supportBindChannelList) {
        this.supportBindChannelList = supportBindChannelList;
    }

    /**
     * Gson leaves out null fields, so a null map or list is absent from the output rather than
     * written as null.
     */
    public String toJSON() {
        try {
            Gson gson = new Gson();
            String jsonContent = gson.toJson(this);

            // booleans are sent as "1" / "0" strings
            jsonContent = jsonContent.replaceAll("true", "\"1\"");
            jsonContent = jsonContent.replaceAll("false", "\"0\"");

            return jsonContent;
        } catch (Exception e) {
            // Any failure yields an empty string, so callers must treat an empty result as an
            // error rather than as valid JSON.
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String toString() {
        // supportBindChannelList is not included here, unlike in toJSON.
        return StringBuilders.newBuilder("BindResult{bindChannelMap=").append(bindChannelMap)
                .append(", needBind=").append(needBind)
                .append(", needClaim=").append(needClaim)
                .append('}').toString();
    }
}
