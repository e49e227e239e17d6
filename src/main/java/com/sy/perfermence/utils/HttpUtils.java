/*
 * Builds a query string from the map and sends it as a GET through HttpManager, returning the
 * reply text.
 */
package com.sy.perfermence.utils;

import java.net.URLEncoder;
import java.util.Map;

/** Sends parameters as the query of a GET, as a collect pixel takes them. */
public class HttpUtils {
    private static final HttpUtils instance = new HttpUtils();

    public interface Callback {
        void onSuccess(String response);

        void onFail(String response);
    }

    public static HttpUtils getInstance() {
        return instance;
    }

    public String get(String url, Map<String, String> params) throws Exception {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // The first pair opens with ? and later ones join with &; only values are encoded, so
            // {a: "x y"} gives ?a=x+y, and an empty map leaves url unchanged.
            query.append(query.length() == 0 ? "?" : "&").append(param.getKey()).append('=')
                    .append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        return HttpManager.getInstance().request(url + query, null);
    }
}
