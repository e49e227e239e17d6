/* Stand-in for the Tencent COS Android SDK (cloud storage): buckets and objects are kept in a local folder. */
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.util.concurrent.Callable;

/** A transfer run on its own thread; its outcome goes to the result listener, whenever that is set. */
public abstract class COSXMLTask {
    private final CosXmlRequest request;
    private CosXmlResultListener listener;
    private CosXmlResult result;
    private Exception error;
    private boolean done;

    COSXMLTask(CosXmlRequest request, Callable<CosXmlResult> work) {
        this.request = request;
        // Work starts on a new thread as soon as the task is made; there is no pause, resume or
        // cancel here, unlike the SDK's task.
        new Thread(() -> {
            CosXmlResult result = null;
            Exception error = null;
            try {
                result = work.call();
            } catch (Exception e) {
                error = e;
            }
            finish(result, error);
        }).start();
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        request.setProgressListener(listener);
    }

    public synchronized void setCosXmlResultListener(CosXmlResultListener listener) {
        this.listener = listener;
        deliver();
    }

    private synchronized void finish(CosXmlResult result, Exception error) {
        this.result = result;
        this.error = error;
        done = true;
        deliver();
    }

    private void deliver() {
        if (!done || listener == null) {
            return;
        }
        if (error == null) {
            listener.onSuccess(request, result);
        } else if (error instanceof CosXmlServiceException) {
            listener.onFail(request, null, (CosXmlServiceException) error);
        } else {
            listener.onFail(request, error instanceof CosXmlClientException ? (CosXmlClientException) error : new CosXmlClientException(error.toString()), null);
        }
        listener = null;
    }
}
