/*
 * Stand-in for Glide's RequestBuilder (see Glide).
 */
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;
import java.net.URL;

public final class RequestBuilder {
    private final RequestManager manager;
    private final String url;
    private RequestOptions options = new RequestOptions();

    RequestBuilder(RequestManager manager, String url) {
        this.manager = manager;
        this.url = url;
    }

    public RequestBuilder apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    public void into(ImageView view) {
        options.showPlaceholder(view, false);
        new Thread(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception ignored) {
            }
            Bitmap loaded = bitmap;
            view.post(() -> {
                if (loaded == null) {
                    options.showPlaceholder(view, true);
                } else {
                    view.setImageBitmap(options.transform(loaded));
                }
            });
        }).start();
    }
}
