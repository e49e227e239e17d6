/*
 * Callback receiving a list of untyped objects through its download method.
 */
package com.fenlevo.neosdk.callback;

import java.util.ArrayList;

public interface FileDownloadCallBack {
    void download(ArrayList<Object> files);
}
