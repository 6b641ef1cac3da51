package com.jaltanex.gatgp;

import android.content.Context;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlTask;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Tencent COS storage for the game: file uploads (cancellable by task id) and downloads.
 * The listeners are called on the COS client's threads.
 */
public class RemoteStorage {
    private final CosXmlService cosXmlService;
    private final String secretId;
    private final String secretKey;
    private final Map<String, CosXmlTask> uploads = new ConcurrentHashMap<>();

    // The client needs neither context nor appId: the bucket names the storage.
    public RemoteStorage(Context context, String secretId, String region, String secretKey, String appId) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        cosXmlService = new CosXmlService(region);
    }

    /** Starts the upload and returns its task id for cancelTransfer. */
    public String uploadFile(String bucket, String cosPath, String srcPath,
                             CosXmlResultListener resultListener, CosXmlProgressListener progressListener) {
        CosXmlTask task = cosXmlService.upload(bucket, cosPath, srcPath, resultListener, progressListener);
        uploads.put(task.getTaskId(), task);
        return task.getTaskId();
    }

    /** Stops an upload; its outcome then goes to resultListener instead of the upload's own listener. */
    public void cancelTransfer(String taskId, CosXmlResultListener resultListener) {
        CosXmlTask task = uploads.remove(taskId);
        if (task != null) {
            task.cancel(resultListener);
        }
    }

    public void download(String bucket, String objectKey, String localPath, CosXmlResultListener resultListener) {
        cosXmlService.download(bucket, objectKey, localPath, resultListener);
    }

    /** HMAC-SHA1 of the secret id keyed with the secret key, in lower-case hex. */
    public String getSignKey() {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(secretId.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
