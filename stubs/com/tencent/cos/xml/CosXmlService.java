// Stand-in for the Tencent COS client service (the COS SDK is not served here). Buckets are folders
// under the folder named by the system property standin.cos.root (default: standin-cos under
// java.io.tmpdir); an object is the file at <root>/<bucket>/<key>. Every region shares that root.
package com.tencent.cos.xml;

import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;

import java.io.File;

public class CosXmlService {
    private final String region;

    public CosXmlService(String region) {
        this.region = region;
    }

    /** Copies srcPath into the bucket as cosPath, on a background thread. */
    public CosXmlTask upload(String bucket, String cosPath, String srcPath,
                             CosXmlResultListener listener, CosXmlProgressListener progress) {
        return CosXmlTask.start(new File(srcPath), object(bucket, cosPath),
                "no such file: " + srcPath, listener, progress);
    }

    /** Copies the object out to localPath, on a background thread. */
    public CosXmlTask download(String bucket, String objectKey, String localPath, CosXmlResultListener listener) {
        return CosXmlTask.start(object(bucket, objectKey), new File(localPath),
                "no such object: " + bucket + "/" + objectKey + " (" + region + ")", listener, null);
    }

    private static File object(String bucket, String key) {
        String root = System.getProperty("standin.cos.root",
                new File(System.getProperty("java.io.tmpdir"), "standin-cos").getPath());
        return new File(new File(root, bucket), key);
    }
}
