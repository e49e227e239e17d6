/*
 * Single-method callback receiving an Android View through its click method.
 */
package com.fenlevo.neosdk.callback;

import android.view.View;

public interface UserItemClickCallback {
    void click(View view);
}
