/*
 * Stand-in for the Banner library's click listener (its AndroidX dependencies are not served).
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(Object data, int position);
}
