/*
 * Runs one query-string GET through HttpUtils on the executing thread and hands the reply text or
 * the error's text to the callback there.
 */
package com.sy.perfermence.utils;

import java.util.HashMap;

public class HttpRequestTask implements Runnable {
    private final HttpUtils utils;
    private final String url;
    private final HashMap<String, String> params;
    private final HttpUtils.Callback callback;

    public HttpRequestTask(HttpUtils utils, String url, HashMap<String, String> params, HttpUtils.Callback callback) {
        this.utils = utils;
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        String response;
        try {
            response = utils.get(url, params);
        } catch (Exception e) {
            callback.onFail(e.toString());
            return;
        }
        // Kept outside the try, so a throw from onSuccess never reaches onFail.
        callback.onSuccess(response);
    }
}
