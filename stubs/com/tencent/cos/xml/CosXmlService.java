/* Stand-in for the Tencent COS Android SDK (cloud storage): buckets and objects are kept in a local folder. */
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.bucket.GetBucketRequest;
import com.tencent.cos.xml.model.bucket.GetBucketResult;
import com.tencent.cos.xml.model.object.DeleteObjectRequest;
import com.tencent.cos.xml.model.object.DeleteObjectResult;
import com.tencent.cos.xml.model.object.GetObjectRequest;
import com.tencent.cos.xml.model.object.GetObjectResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.cos.xml.model.object.PutObjectResult;
import com.tencent.cos.xml.model.tag.ListBucket;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/** Objects live under files/cos/REGION/BUCKET/KEY of the app; a bucket is made by its first upload. */
public class CosXmlService {
    final File root;

    /**
     * The credential provider and appid are not used, so nothing is signed or checked, unlike COS,
     * which signs each request.
     */
    public CosXmlService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
        root = new File(context.getFilesDir(), "cos/" + config.region);
    }

    public GetBucketResult getBucket(GetBucketRequest request) throws CosXmlClientException, CosXmlServiceException {
        File bucket = new File(root, request.bucket);
        if (!bucket.isDirectory()) {
            throw new CosXmlServiceException("NoSuchBucket", "The specified bucket does not exist: " + request.bucket);
        }
        List<File> files = new ArrayList<>();
        collect(bucket, files);
        ListBucket list = new ListBucket();
        // Keys come in listFiles order, which is unspecified, not sorted as COS lists them; no
        // truncation marker is set when maxKeys cuts the list.
        for (File file : files) {
            String key = bucket.toPath().relativize(file.toPath()).toString().replace(File.separatorChar, '/');
            if (key.startsWith(request.prefix) && list.contentsList.size() < request.maxKeys) {
                ListBucket.Contents contents = new ListBucket.Contents();
                contents.key = key;
                contents.size = file.length();
                contents.lastModified = file.lastModified();
                list.contentsList.add(contents);
            }
        }
        return new GetBucketResult(list);
    }

    public GetObjectResult getObject(GetObjectRequest request) throws CosXmlClientException, CosXmlServiceException {
        File object = object(request);
        if (!object.isFile()) {
            throw new CosXmlServiceException("NoSuchKey", "The specified key does not exist: " + request.cosPath);
        }
        File saved = new File(request.savePath, request.saveFileName != null ? request.saveFileName : object.getName());
        copy(request, object, saved);
        return new GetObjectResult(200, "OK", saved.getPath());
    }

    public PutObjectResult putObject(PutObjectRequest request) throws CosXmlClientException, CosXmlServiceException {
        File source = new File(request.srcPath);
        if (!source.isFile()) {
            throw new CosXmlClientException("source file does not exist: " + request.srcPath);
        }
        copy(request, source, object(request));
        return new PutObjectResult(200, "OK", request.cosPath);
    }

    public DeleteObjectResult deleteObject(DeleteObjectRequest request) throws CosXmlClientException, CosXmlServiceException {
        object(request).delete();
        return new DeleteObjectResult(204, "No Content", request.cosPath);
    }

    private File object(CosXmlRequest request) {
        return new File(new File(root, request.bucket), request.cosPath.replaceFirst("^/+", ""));
    }

    private static void collect(File dir, List<File> files) {
        File[] children = dir.listFiles();
        for (File child : children == null ? new File[0] : children) {
            if (child.isDirectory()) {
                collect(child, files);
            } else {
                files.add(child);
            }
        }
    }

    private static void copy(CosXmlRequest request, File from, File to) throws CosXmlClientException {
        try {
            to.getParentFile().mkdirs();
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new CosXmlClientException(e.toString());
        }
        // Progress is reported once, after the whole copy, rather than as bytes move.
        if (request.progressListener != null) {
            request.progressListener.onProgress(to.length(), to.length());
        }
    }
}
