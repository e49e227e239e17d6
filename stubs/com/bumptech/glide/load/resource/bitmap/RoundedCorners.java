/*
 * Stand-in for Glide's RoundedCorners transformation (see Glide).
 */
package com.bumptech.glide.load.resource.bitmap;

public final class RoundedCorners {
    public final int radius;

    public RoundedCorners(int radius) {
        this.radius = radius;
    }
}
