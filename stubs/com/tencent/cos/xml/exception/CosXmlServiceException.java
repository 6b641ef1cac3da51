// Stand-in for the Tencent COS client's CosXmlServiceException (the COS SDK is not served here):
// an error answered by the storage service. The local replacement never raises one.
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
}
