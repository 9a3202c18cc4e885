// Stand-in for Tencent UGCKit (com.tencent.qcloud.ugckit) picture-to-video join view: given the
// pictures, it reports a joined video (a small file written into the cache dir) on the main thread.
// Written from this app's callers.
package com.tencent.qcloud.ugckit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.component.TitleBarLayout;
import com.tencent.qcloud.ugckit.module.picturetransition.IPictureJoinKit;

import java.util.ArrayList;

public class UGCKitPictureJoin extends FrameLayout {

    private final TitleBarLayout titleBar;
    private IPictureJoinKit.OnPictureJoinListener listener;
    private boolean released;

    public UGCKitPictureJoin(Context context) {
        this(context, null);
    }

    public UGCKitPictureJoin(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleBar = new TitleBarLayout(context);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    /** Starts the join; its result goes to the listener set when it ends (none: result dropped). */
    public void setInputPictureList(ArrayList<String> pictures) {
        UGCKit.post(() -> {
            if (released || listener == null) {
                return;
            }
            UGCKitResult result = new UGCKitResult();
            if (pictures == null || pictures.isEmpty()) {
                result.errorCode = -1;
            } else {
                result.outputPath = UGCKit.writeVideo(getContext());
            }
            listener.onPictureJoinCompleted(result);
        });
    }

    public void setOnPictureJoinListener(IPictureJoinKit.OnPictureJoinListener listener) {
        this.listener = listener;
    }

    /** Preview playback: no preview is drawn. */
    public void stopPlay() {
    }

    public void pausePlay() {
    }

    public void resumePlay() {
    }

    public void release() {
        released = true;
    }
}
