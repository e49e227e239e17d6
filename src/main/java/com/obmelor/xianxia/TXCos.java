/*
 * Wraps the Tencent COS object-storage SDK for a Unity game: listing, uploading, downloading and
 * deleting objects in a bucket. One shared instance holds a CosXmlService and a TransferManager,
 * which InitConfig (a fixed secret id and key) or InitConfigUrl (credentials fetched over HTTP)
 * must create before any other method runs, since every operation goes through one of them.
 * GetFileList, DownloadFile, UploadFile and DeleteFile block and return a result string, while
 * DownloadFileSync and UploadFileSync return at once and report their outcome through
 * UnityPlayer.UnitySendMessage.
 */
package com.obmelor.xianxia;

import android.app.Activity;
import android.content.Context;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.bucket.GetBucketRequest;
import com.tencent.cos.xml.model.bucket.GetBucketResult;
import com.tencent.cos.xml.model.object.DeleteObjectRequest;
import com.tencent.cos.xml.model.object.DeleteObjectResult;
import com.tencent.cos.xml.model.object.GetObjectRequest;
import com.tencent.cos.xml.model.object.GetObjectResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.cos.xml.model.object.PutObjectResult;
import com.tencent.cos.xml.model.tag.ListBucket;
import com.tencent.cos.xml.transfer.COSXMLDownloadTask;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.qcloud.core.auth.SessionCredentialProvider;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;
import com.tencent.qcloud.core.http.HttpRequest;
import com.unity3d.player.UnityPlayer;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class TXCos{

    /**
     * Created lazily by getInstance and then shared, so configuration done through one caller is
     * seen by all of them.
     */
    private static TXCos instance;
    /**
     * Holds the application context taken from the activity; DownloadFileSync hands it to
     * TransferManager.download.
     */
    Context mContext = null;
    private CosXmlService cosXmlService;
    /**
     * Built on top of cosXmlService, so calling either init method again replaces both together.
     */
    private TransferManager transferManager;

    /**
     * 获取唯一实例
     */
    public static TXCos getInstance() {
        if (instance == null) {
            instance = new TXCos();
        }
        return instance;
    }

    /**
     * 初始化配置(使用永久密钥)
     */
    public void InitConfig(Activity mActivity,
                           String appid,
                           String region,
                           String secretId,
                           String secretKey)
    {

        mContext = mActivity.getApplicationContext();
        // 创建 CosXmlServiceConfig 对象，根据需要修改默认的配置参数
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setAppidAndRegion(appid, region)
                .setDebuggable(true)
                .builder();

        //如果是永久密钥初始化如下
        long keyDuration = 300; //SECRETKEY过期时间
        // The fixed key pair and the keyDuration of 300 go into a ShortTimeCredentialProvider,
        // which the service then uses for its requests.
        ShortTimeCredentialProvider credentialProvider = new ShortTimeCredentialProvider(secretId, secretKey, keyDuration);

        //创建 CosXmlService 对象，实现对象存储服务各项操作.
        cosXmlService =
                new CosXmlService(mContext, serviceConfig, credentialProvider);

        // Default transfer settings; both init methods build the TransferManager over the service
        // just created, so transfer tasks share its credentials.
        TransferConfig transferConfig = new TransferConfig.Builder().build();
        transferManager = new TransferManager(cosXmlService, transferConfig);
    }

    /**
     * 初始化配置(使用http地址获取临时密钥)
     */
    public void InitConfigUrl(Activity mActivity,
                              String appid,
                              String region,
                              String url)
    {

        mContext = mActivity.getApplicationContext();
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setAppidAndRegion(appid, region)
                .setDebuggable(true)
                .builder();

        URL requestURL = null;
        try {
            requestURL = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        // Here credentials come from a GET request to the given url through
        // SessionCredentialProvider, instead of a key pair passed in by the caller.
        SessionCredentialProvider credentialProvider = new SessionCredentialProvider(
                new HttpRequest.Builder<String>()
                        .url(requestURL)
                        .method("GET")
                        .build());

        cosXmlService = new CosXmlService(mContext, serviceConfig, credentialProvider);

        TransferConfig transferConfig = new TransferConfig.Builder().build();
        transferManager = new TransferManager(cosXmlService,transferConfig);
    }

    /**
     * Lists at most 100 objects whose keys start with remoteFolderPath. The reply is "200 OK"
     * followed by "$" and each entry's toString(), e.g. two objects give "200
     * OK$<first>$<second>"; client errors return "QCloudException =" plus the message, service
     * errors "QCloudServiceException =" plus toString().
     */
    public String GetFileList(String bucketName, String remoteFolderPath)
    {
        // 构造获取桶的请求
        GetBucketRequest getBucketRequest = new GetBucketRequest(bucketName);
        // 设置前缀
         getBucketRequest.setPrefix(remoteFolderPath);
        // 获取桶中前 100 个对象
        getBucketRequest.setMaxKeys(100);

        try {
            // A synchronous call that runs on the caller's thread until the listing arrives or an
            // exception is thrown.
            GetBucketResult getBucketResult = cosXmlService.getBucket(getBucketRequest);

            StringBuilder result = new StringBuilder();
            result.append("200 OK");
            // These checks let a missing or empty listing still return the bare "200 OK".
            if (getBucketResult.listBucket != null && getBucketResult.listBucket.contentsList != null && getBucketResult.listBucket.contentsList.size() > 0)
            {
                List<ListBucket.Contents> contentsList = getBucketResult.listBucket.contentsList;
                for (ListBucket.Contents contents : contentsList)
                {
                    result.append("$").append(contents.toString());
                }

            }
            return result.toString();

        } catch (CosXmlClientException e) {
            return "QCloudException =" + e.getMessage();
        } catch (CosXmlServiceException e) {
            return "QCloudServiceException =" + e.toString();
        }
    }

    /**
     * Starts a download through the TransferManager and returns before it finishes. key is passed
     * to download after savePath and is also echoed in the result message, so the Unity side can
     * match each reply to its request.
     */
    public void DownloadFileSync(String bucketName, String cosPath, String savePath, final String key)
    {
        final COSXMLDownloadTask downloadTask = transferManager.download(mContext, bucketName, cosPath, savePath, key);
        //设置下载进度回调
        downloadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long progress, long max) {
            }
        });

        //设置返回结果回调
        downloadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                // Goes to the GameObject "COSClientProxy", method "SyncOperaResult", with fields
                // joined by "$"; e.g. key "a.png" succeeding sends "download$true$a.png$" followed
                // by printResult().
                UnityPlayer.UnitySendMessage("COSClientProxy", "SyncOperaResult", "download$true$" + key + "$" + result.printResult());
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                // The last field is the client exception's toString() when one exists, otherwise
                // the service exception's message, e.g. "download$false$a.png$<message>".
                UnityPlayer.UnitySendMessage("COSClientProxy",
                        "SyncOperaResult",
                        "download$false" + "$" + key + "$" + (clientException == null ? serviceException.getMessage() : clientException.toString()));
            }
        });
    }

    /**
     * Same callback pattern as DownloadFileSync, but the reply echoes filePath rather than the
     * object key.
     */
    public void UploadFileSync(String bucketName, String key, final String filePath)
    {
        final COSXMLUploadTask uploadTask = transferManager.upload(bucketName, key, filePath, null);
        //设置上传进度回调
        uploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long progress, long max) {
            }
        });

        //设置返回结果回调
        uploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                // e.g. filePath "/x/save.dat" succeeding sends "upload$true$/x/save.dat$" plus
                // printResult(); a failure sends "upload$false" with the same choice of exception
                // text as the download.
                UnityPlayer.UnitySendMessage("COSClientProxy", "SyncOperaResult", "upload$true$" + filePath + "$" + result.printResult());
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                UnityPlayer.UnitySendMessage("COSClientProxy",
                        "SyncOperaResult",
                        "upload$false" + "$" + filePath + "$" + (clientException == null ? serviceException.getMessage() : clientException.toString()));
            }
        });
    }

    /**
     * Blocking single-request download through getObject; returns printResult() on success, or
     * "QCloudException =" or "QCloudServiceException =" followed by the exception message, where
     * GetFileList uses toString() for service errors.
     */
    public String DownloadFile(String bucketName, String cosPath, String savePath, String fileName) {
        // 初始化 GetObjectRequest
        GetObjectRequest getObjectRequest =
                new GetObjectRequest(bucketName, cosPath, savePath, fileName);

        // 设置下载进度回调
        getObjectRequest.setProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long progress, long max) {
            }
        });

        //建议在异步线程中执行下载操作
        try {
            // Both SDK exceptions are caught and turned into strings, so the caller always gets a
            // string back instead of these exceptions.
            GetObjectResult getObjectResult = cosXmlService.getObject(getObjectRequest);
            return getObjectResult.printResult();
        } catch (CosXmlClientException e) {
            return "QCloudException =" + e.getMessage();
        } catch (CosXmlServiceException e) {
            return "QCloudServiceException =" + e.getMessage();
        }
    }

    /**
     * Blocking single-request upload through putObject rather than the TransferManager; returns
     * the same success and error strings as DownloadFile.
     */
    public String UploadFile(String bucketName, String cosPath, String filePath) {
      	// 初始化 PutObjectRequest
        PutObjectRequest putObjectRequest = new PutObjectRequest(bucketName, cosPath, filePath);

        // 设置上传进度回调
        putObjectRequest.setProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long progress, long max) {
            }
        });
        //建议在异步线程中执行上传操作
        try {
            PutObjectResult putObjectResult = cosXmlService.putObject(putObjectRequest);
            return putObjectResult.printResult();
        } catch (CosXmlClientException e) {
            return "QCloudException =" + e.getMessage();
        } catch (CosXmlServiceException e) {
            return "QCloudServiceException =" + e.getMessage();
        }

    }

    /**
     * Deletes one object synchronously; the request is built inside the try, and service errors
     * use toString() as in GetFileList.
     */
    public String DeleteFile(String bucketName,String cosPath) {
        try {
            DeleteObjectRequest deleteObjectRequest = new DeleteObjectRequest(bucketName, cosPath);
            DeleteObjectResult deleteObjectResult = cosXmlService.deleteObject(deleteObjectRequest);
            return deleteObjectResult.printResult();
        } catch (CosXmlClientException clientException) {
            return "QCloudException =" + clientException.getMessage();
        } catch (CosXmlServiceException serviceException) {
            return "QCloudServiceException =" + serviceException.toString();
        }
    }
}
