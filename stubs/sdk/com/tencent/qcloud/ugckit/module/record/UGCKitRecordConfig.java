// Stand-in for Tencent UGCKit (com.tencent.qcloud.ugckit) record config, for the app's record screen; keeps the values set.
package com.tencent.qcloud.ugckit.module.record;

public class UGCKitRecordConfig {

    private static final UGCKitRecordConfig INSTANCE = new UGCKitRecordConfig();

    /** Milliseconds. */
    public int mMinDuration;
    public int mMaxDuration;
    public int mAspectRatio;
    public int mQuality;
    public int mHomeOrientation;
    public boolean mTouchFocus;
    public boolean mIsNeedEdit;

    public static UGCKitRecordConfig getInstance() {
        return INSTANCE;
    }
}
