/*
 * Builds a canonical query string from a parameter map: keys are sorted, each key and value is
 * URL-encoded as UTF-8, and pairs are joined as key=value with ampersands.
 */
package com.taldalia.game.utils.encryption;

import android.text.TextUtils;

import com.taldalia.game.utils.log.LeLanLog;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class URLSortAndEncode {

    public static String encrypt(Map<String, String> paramsMap) {
        StringBuilder sb = new StringBuilder();
        // The map must be non-empty, since the sorted result is iterated directly and a null or
        // empty map gives null here.
        Map<String, String> treeMap = sortMapByKey(paramsMap);
        Iterator iterator = treeMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry mapEntry = (Map.Entry) iterator.next();
            // The separator is added only while more entries follow, so {b=2, a=1} gives a=1&b=2
            // with no trailing ampersand.
            if (iterator.hasNext()) {
                sb.append(urlEncoded((String) mapEntry.getKey()) + "=").append(TextUtils.isEmpty(urlEncoded((String) mapEntry.getValue())) ? "" : urlEncoded((String) mapEntry.getValue())).append("&");
            } else {
                sb.append(urlEncoded((String) mapEntry.getKey()) + "=").append(TextUtils.isEmpty(urlEncoded((String) mapEntry.getValue())) ? "" : urlEncoded((String) mapEntry.getValue()));
            }
        }
        LeLanLog.d("URLSortAndEncode encrypt sb=" + sb.toString());
        return sb.toString();
    }


    private static String urlEncoded(String value) {
        try {
            // Adjusts URLEncoder output to use %20 for spaces and keep the tilde: a b*~ first
            // becomes a+b*%7E, then a%20b%2A~.
            return URLEncoder.encode(value, "UTF-8")
                    .replace("*", "%2A")
                    .replace("+", "%20")
                    .replace("%7E", "~");
        } catch (Exception e) {
            LeLanLog.d("URLSortAndEncode urlEncode Exception=" + e);
            e.printStackTrace();
        }
        // Any encoding failure, including a null value, yields an empty string.
        return "";
    }

    /*** 使用 Map按key进行排序 */
    private static Map<String, String> sortMapByKey(Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }
        Map<String, String> sortMap = new TreeMap<>(new MapKeyComparator());
        sortMap.putAll(map);
        return sortMap;
    }

}
