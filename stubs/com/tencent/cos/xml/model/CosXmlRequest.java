// Stand-in for the Tencent COS client's CosXmlRequest (the COS SDK is not served here): the request
// a result belongs to. Our code reads nothing from it.
package com.tencent.cos.xml.model;

public class CosXmlRequest {
}
