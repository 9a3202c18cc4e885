// Stand-in for Tencent UGCKit (com.tencent.qcloud.ugckit) video-join kit listener; written from this app's callers.
package com.tencent.qcloud.ugckit.module.join;

import com.tencent.qcloud.ugckit.basic.UGCKitResult;

public interface IVideoJoinKit {

    interface OnVideoJoinListener {
        void onJoinCanceled();

        void onJoinCompleted(UGCKitResult result);
    }
}
