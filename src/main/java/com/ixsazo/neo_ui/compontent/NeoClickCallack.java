/*
 * Callback receiving the clicked View plus a payload of type T.
 */
package com.ixsazo.neo_ui.compontent;

import android.view.View;

public interface NeoClickCallack<T> {

    void callback(View view ,T t);
}
