/*
 * Stand-in for Glide (its AndroidX dependencies are not served): loads an image URL on a worker
 * thread and shows it in an ImageView, with the options' placeholder, error image and rounding.
 */
package com.bumptech.glide;

import android.content.Context;

public final class Glide {
    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
