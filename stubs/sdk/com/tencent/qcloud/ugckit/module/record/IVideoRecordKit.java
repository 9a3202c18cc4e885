// Stand-in for Tencent UGCKit (com.tencent.qcloud.ugckit) video-record kit listener, for the app's record screen.
package com.tencent.qcloud.ugckit.module.record;

import com.tencent.qcloud.ugckit.basic.UGCKitResult;

public interface IVideoRecordKit {

    interface OnRecordListener {
        void onRecordCompleted(UGCKitResult result);

        void onRecordCanceled();
    }
}
