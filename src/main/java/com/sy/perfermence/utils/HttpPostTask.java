/*
 * Runs one HttpManager request on whatever thread executes it and reports the outcome to the
 * callback on that same thread.
 */
package com.sy.perfermence.utils;

public class HttpPostTask implements Runnable {
    private final HttpManager manager;
    private final String url;
    private final String jsonBody;
    private final HttpManager.Callback callback;

    public HttpPostTask(HttpManager manager, String url, String jsonBody, HttpManager.Callback callback) {
        this.manager = manager;
        this.url = url;
        this.jsonBody = jsonBody;
        this.callback = callback;
    }

    @Override
    public void run() {
        String response;
        try {
            response = manager.request(url, jsonBody);
        } catch (Exception e) {
            callback.onFailure(e.toString());
            return;
        }
        // Called outside the try so an exception thrown inside onSuccess is not reported again as
        // onFailure.
        callback.onSuccess(response);
    }
}
