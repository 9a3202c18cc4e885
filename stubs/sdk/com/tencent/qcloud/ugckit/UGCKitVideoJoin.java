// Stand-in for Tencent UGCKit (com.tencent.qcloud.ugckit) video join view: given the videos, it
// reports a joined video (a small file written into the cache dir) on the main thread. Written from
// this app's callers.
package com.tencent.qcloud.ugckit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.module.join.IVideoJoinKit;
import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo;

import java.util.ArrayList;

public class UGCKitVideoJoin extends FrameLayout {

    private IVideoJoinKit.OnVideoJoinListener listener;

    public UGCKitVideoJoin(Context context) {
        this(context, null);
    }

    public UGCKitVideoJoin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts the join; its result goes to the listener set when it ends (none: result dropped). */
    public void setVideoJoinList(ArrayList<TCVideoFileInfo> videos) {
        UGCKit.post(() -> {
            if (listener == null) {
                return;
            }
            UGCKitResult result = new UGCKitResult();
            if (videos == null || videos.isEmpty()) {
                result.errorCode = -1;
            } else {
                result.outputPath = UGCKit.writeVideo(getContext());
            }
            listener.onJoinCompleted(result);
        });
    }

    public void setVideoJoinListener(IVideoJoinKit.OnVideoJoinListener listener) {
        this.listener = listener;
    }
}
