/*
 * Builds a sorted, percent-encoded "key=value&key=value" string from a map. encrypt copies the map
 * into a TreeMap ordered by MapKeyComparator, encodes each key and value with urlEncoded, and
 * joins the pairs with '&', adding none after the last pair. urlEncoded starts from UTF-8
 * URLEncoder output and adjusts it so that spaces become %20, '*' becomes %2A and '~' stays
 * literal.
 */
package com.taldalia.game.util;

import android.text.TextUtils;
import android.util.Log;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class URLSortAndEncode {
    public final static String TAG = URLSortAndEncode.class.getName();
    /**
     * 拼接字符串
     * @param params
     * @return
     */
    public static String encrypt(Map<String , String> params) {
        StringBuilder sb = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = sortMapByKey(params).entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> kv = iterator.next();
            if (iterator.hasNext()) {
                // A null value makes URLEncoder throw, which urlEncoded turns into "", giving
                // "key=".
                sb.append(urlEncoded(kv.getKey())+"="+(TextUtils.isEmpty(urlEncoded(kv.getValue()))?"":urlEncoded(kv.getValue()))).append("&");
            } else {
                sb.append(urlEncoded(kv.getKey())+"="+(TextUtils.isEmpty(urlEncoded(kv.getValue()))?"":urlEncoded(kv.getValue())));
            }
        }
        Log.d(TAG, "URLSortAndEncode encrypt sb="+sb.toString());
        return sb.toString();
    }

    private static String urlEncoded (String object){

        try {
            // Example: "a b*~" encodes to "a+b*%7E", and the replacements turn that into
            // "a%20b%2A~".
            String encoded = URLEncoder.encode(object, "UTF-8")
                    .replace("*", "%2A")
                    .replace("+", "%20")
                    .replace("%7E", "~");
            return encoded;
        } catch (Exception e) {
            Log.d(TAG,"URLSortAndEncode urlEncode Exception="+e);
            e.printStackTrace();
        }

        // Any failure while encoding yields an empty string instead of an exception.
        return "";
    }

    /**
     * 使用 Map按key进行排序
     * @param map
     * @return
     */
    private static Map<String, String> sortMapByKey(Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }

        // Key order comes from MapKeyComparator, not from the caller's map.
        Map<String, String> sortMap = new TreeMap<String, String>(new MapKeyComparator());

        sortMap.putAll(map);

        return sortMap;
    }
}
