/* Stand-in for the Tencent COS Android SDK (cloud storage): buckets and objects are kept in a local folder. */
package com.tencent.cos.xml.transfer;

import android.content.Context;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.model.object.GetObjectRequest;
import com.tencent.cos.xml.model.object.PutObjectRequest;

public class TransferManager {
    private final CosXmlService service;

    public TransferManager(CosXmlService service, TransferConfig config) {
        this.service = service;
    }

    public COSXMLDownloadTask download(Context context, String bucket, String cosPath, String savePath, String saveFileName) {
        GetObjectRequest request = new GetObjectRequest(bucket, cosPath, savePath, saveFileName);
        return new COSXMLDownloadTask(request, () -> service.getObject(request));
    }

    /** uploadId would resume an earlier upload; the local copy is whole at once, so it is not used. */
    public COSXMLUploadTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        PutObjectRequest request = new PutObjectRequest(bucket, cosPath, srcPath);
        return new COSXMLUploadTask(request, () -> service.putObject(request));
    }
}
