/* Stand-in for the Tencent COS Android SDK (cloud storage): buckets and objects are kept in a local folder. */
package com.tencent.qcloud.core.http;

import java.net.URL;

public class HttpRequest<T> {
    final URL url;
    final String method;

    HttpRequest(Builder<T> builder) {
        url = builder.url;
        method = builder.method;
    }

    public static class Builder<T> {
        URL url;
        String method = "GET";

        public Builder<T> url(URL url) {
            this.url = url;
            return this;
        }

        public Builder<T> method(String method) {
            this.method = method;
            return this;
        }

        public HttpRequest<T> build() {
            return new HttpRequest<>(this);
        }
    }
}
