// Stand-in for the Tencent COS client's CosXmlClientException (the COS SDK is not served here):
// a failure on the client side, such as a missing file or a cancelled transfer.
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {
    public CosXmlClientException(String message) {
        super(message);
    }
}
