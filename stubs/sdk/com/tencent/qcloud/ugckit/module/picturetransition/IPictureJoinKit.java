// Stand-in for Tencent UGCKit (com.tencent.qcloud.ugckit) picture-join kit listener; written from this app's callers.
package com.tencent.qcloud.ugckit.module.picturetransition;

import com.tencent.qcloud.ugckit.basic.UGCKitResult;

public interface IPictureJoinKit {

    interface OnPictureJoinListener {
        void onPictureJoinCompleted(UGCKitResult result);

        void onPictureJoinCanceled();
    }
}
