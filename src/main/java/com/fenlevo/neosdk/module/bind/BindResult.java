/*
 * Aggregates binding state per channel, keyed by an integer channel id, together with overall
 * need-bind and need-claim flags and a list of supported channel ids. toJSON turns the whole
 * object, nested BindChannelResult entries included, into a JSON string with Gson, writing every
 * boolean as a "1" or "0" string. toString gives a shorter text form for logs.
 */
package com.fenlevo.neosdk.module.bind;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import java.util.List;
import java.util.Map;

import app.account.StringBuilders;

public class BindResult {
    private Map<Integer, BindChannelResult> bindChannelMap;
    private boolean needBind;
    private boolean needClaim;
    private List<Integer> supportBindChannelList;

    /**
     * Shared by both registrations in toJSON, so primitive fields such as needBind and boxed
     * Boolean values get the same mapping: true becomes the JSON string "1" and false becomes "0".
     */
    private static final JsonSerializer<Boolean> BOOLEAN_AS_DIGIT = new JsonSerializer<Boolean>() {
        @Override
        public JsonElement serialize(Boolean src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src ? "1" : "0");
        }
    };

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

    public String toJSON() {
        try {
            // booleans are sent as "1" / "0" strings
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(boolean.class, BOOLEAN_AS_DIGIT)
                    .registerTypeAdapter(Boolean.class, BOOLEAN_AS_DIGIT)
                    .create();
            // Gson matches adapters by exact type, so both boolean.class and Boolean.class are
            // registered; with only one, fields of the other type would come out as true/false.
            // Integer map keys are written in their string form, e.g. channel 3 becomes "3".
            String jsonContent = gson.toJson(this);

            return jsonContent;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when serialization throws; the stack trace is printed and callers get an
        // empty string rather than null.
        return "";
    }

    @Override
    public String toString() {
        return StringBuilders.newBuilder("BindResult{bindChannelMap=").append(bindChannelMap)
                .append(", needBind=").append(needBind)
                .append(", needClaim=").append(needClaim)
                .append('}').toString();
    }
}
