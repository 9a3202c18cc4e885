// Stand-in for Tencent UGCKit (com.tencent.qcloud.ugckit) video-edit kit listener, for the app's video editor screen.
package com.tencent.qcloud.ugckit.module.editer;

import com.tencent.qcloud.ugckit.basic.UGCKitResult;

public interface IVideoEditKit {

    interface OnEditListener {
        void onEditCompleted(UGCKitResult result);

        void onEditCanceled();
    }
}
