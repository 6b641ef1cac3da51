// Stand-in for the Tencent COS client's CosXmlProgressListener (the COS SDK is not served here).
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {
    /** Bytes moved so far out of the total. */
    void onProgress(long complete, long target);
}
