package com.jaltanex.gatgp;

/**
 * Charge info of the Huawei SDK. The activity only creates one; nothing fills it.
 */
public class HwSdkChargeInfo {
}
