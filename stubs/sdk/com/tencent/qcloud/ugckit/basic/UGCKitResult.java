// Stand-in for Tencent UGCKit (com.tencent.qcloud.ugckit) result of a join/record/edit; written from this app's callers.
package com.tencent.qcloud.ugckit.basic;

public class UGCKitResult {

    /** 0 on success. */
    public int errorCode;
    public String outputPath;
    public String coverPath;
}
