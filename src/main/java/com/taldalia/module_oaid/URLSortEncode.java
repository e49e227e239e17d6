/*
 * Builds a canonical query string from a parameter map: entries are sorted by key with
 * MapKeyComparator, each key and value is percent-encoded in RFC 3986 style, and the pairs are
 * joined as key=value with & between them and none at the end.
 */
package com.taldalia.module_oaid;

import android.text.TextUtils;
import android.util.Log;

import com.taldalia.sdk.utils.MapKeyComparator;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class URLSortEncode {
    /**
     * 对参数数组进行编码、排序、拼接
     *
     * @param values key为参数名称，value为参数值
     * @return 拼接后的字符串
     */
    public static String encrypt(Map<String, String> values) {
        Map<String, String> treeMap = sortMapByKey(values);
        StringBuilder sb = new StringBuilder();
        for (Iterator<Map.Entry<String, String>> it = treeMap.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> entry = it.next();

            // The & is added only when another entry follows, so two entries give "k1=v1&k2=v2"
            // with no trailing separator.
            if (it.hasNext()) {
                sb.append(urlEncoded(entry.getKey()) + "=").append(TextUtils.isEmpty(urlEncoded(entry.getValue())) ? "" : urlEncoded(entry.getValue())).append("&");
            } else {
                sb.append(urlEncoded(entry.getKey()) + "=").append(TextUtils.isEmpty(urlEncoded(entry.getValue())) ? "" : urlEncoded(entry.getValue()));
            }
        }
        Log.d("TaldaLiaSDK", "URLSortEncode encrypt sb=" + sb.toString());
        return sb.toString();
    }

    /**
     * 按照RFC3986规则进行URL加密
     *
     * @return 编码后的字符串，出错时为空字符串
     */
    private static String urlEncoded(String value) {
        try {
            // A null value makes encode throw, which is caught and yields "", so that pair becomes
            // "key=".
            String encoded = URLEncoder.encode(value, "UTF-8");
            // Rewrites URLEncoder's form encoding into RFC 3986 form: "a b*~" encodes to "a+b*%7E"
            // and becomes "a%20b%2A~". A literal + was already encoded as %2B, so only spaces turn
            // into %20.
            return encoded.replace("*", "%2A").replace("+", "%20").replace("%7E", "~");
        } catch (Exception e) {
            Log.d("TaldaLiaSDK", "URLSortEncode urlEncode Exception=" + e);
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 使用 Map根据key进行排序
     *
     * @param map
     * @return 排序后的Map，参数为空时返回null
     */
    private static Map<String, String> sortMapByKey(Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }
        // The TreeMap keeps entries in comparator order, which sets the order in which encrypt
        // appends them.
        Map<String, String> sortMap = new TreeMap<String, String>(new MapKeyComparator());
        sortMap.putAll(map);
        return sortMap;
    }
}
