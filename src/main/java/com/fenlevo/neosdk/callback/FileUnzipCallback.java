/*
 * Callback receiving a list of untyped objects through its unzip method.
 */
package com.fenlevo.neosdk.callback;

import java.util.ArrayList;

public interface FileUnzipCallback {
    void unzip(ArrayList<Object> files);
}
