/*
 * Callback through which AsyncTaskUtils passes the certificate text, called on its worker thread.
 */
package com.taldalia.module_oaid;

public interface IDataListerner {
    void callBackData(String data);
}
