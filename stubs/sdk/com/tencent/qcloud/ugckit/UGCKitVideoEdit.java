// Stand-in for Tencent UGCKit (com.tencent.qcloud.ugckit) video editor view, for the app's editor
// screen. There is no editing engine: once started it reports the edited video (a small file written
// into the cache dir, with a cover JPEG when the config asks for one); backPressed cancels.
package com.tencent.qcloud.ugckit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.module.editer.IVideoEditKit;
import com.tencent.qcloud.ugckit.module.editer.UGCKitEditConfig;

public class UGCKitVideoEdit extends FrameLayout implements IVideoEditKit {

    private UGCKitEditConfig config = new UGCKitEditConfig();
    private String videoPath;
    private OnEditListener listener;
    private boolean started;
    private boolean released;

    public UGCKitVideoEdit(Context context) {
        this(context, null);
    }

    public UGCKitVideoEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setConfig(UGCKitEditConfig config) {
        this.config = config;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    /** The preview player: no preview is drawn. */
    public void initPlayer() {
    }

    public void setOnVideoEditListener(OnEditListener listener) {
        this.listener = listener;
    }

    /** Starts the editor; the first start reports the edit result on the main thread. */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        UGCKit.post(() -> {
            if (released || listener == null) {
                return;
            }
            UGCKitResult result = new UGCKitResult();
            result.outputPath = UGCKit.writeVideo(getContext());
            if (config.isCoverGenerate) {
                result.coverPath = UGCKit.writeCover(getContext());
            }
            listener.onEditCompleted(result);
        });
    }

    public void stop() {
    }

    public void release() {
        released = true;
    }

    public void backPressed() {
        if (listener != null) {
            listener.onEditCanceled();
        }
    }
}
