// Stand-in for the Tencent COS client's CosXmlResult (the COS SDK is not served here): a successful
// answer. Our code reads nothing from it.
package com.tencent.cos.xml.model;

public class CosXmlResult {
}
