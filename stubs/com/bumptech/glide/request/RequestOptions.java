/*
 * Stand-in for Glide's RequestOptions (see Glide): placeholder and error images and a circle or
 * rounded-corner crop.
 */
package com.bumptech.glide.request;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class RequestOptions {
    private Object placeholder;
    private Object error;
    private float radius = -1;

    public static RequestOptions circleCropTransform() {
        RequestOptions o = new RequestOptions();
        o.radius = Float.MAX_VALUE;
        return o;
    }

    public static RequestOptions bitmapTransform(RoundedCorners corners) {
        RequestOptions o = new RequestOptions();
        o.radius = corners.radius;
        return o;
    }

    public RequestOptions placeholder(Drawable drawable) {
        placeholder = drawable;
        return this;
    }

    public RequestOptions placeholder(int resourceId) {
        placeholder = resourceId;
        return this;
    }

    public RequestOptions error(Drawable drawable) {
        error = drawable;
        return this;
    }

    public RequestOptions error(int resourceId) {
        error = resourceId;
        return this;
    }

    public void showPlaceholder(ImageView view, boolean failed) {
        Object image = failed && error != null ? error : placeholder;
        if (image instanceof Drawable) {
            view.setImageDrawable((Drawable) image);
        } else if (image instanceof Integer && (Integer) image != 0) {
            view.setImageResource((Integer) image);
        }
    }

    public Bitmap transform(Bitmap source) {
        if (radius < 0) {
            return source;
        }
        int w = source.getWidth(), h = source.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = Math.min(radius, Math.min(w, h) / 2f);
        new Canvas(out).drawRoundRect(new RectF(0, 0, w, h), r, r, paint);
        return out;
    }
}
