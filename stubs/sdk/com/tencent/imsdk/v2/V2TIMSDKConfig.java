// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2) SDK config: the app passes a default one.
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
}
