/*
 * Stand-in for Glide's RequestManager (see Glide).
 */
package com.bumptech.glide;

import android.content.Context;

public final class RequestManager {
    final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder load(String url) {
        return new RequestBuilder(this, url);
    }
}
