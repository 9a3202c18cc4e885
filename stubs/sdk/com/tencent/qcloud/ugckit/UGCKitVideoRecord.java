// Stand-in for Tencent UGCKit (com.tencent.qcloud.ugckit) video recorder view, for the app's record
// screen. There is no camera engine: once started it reports a recording (a small file written into
// the cache dir, with a cover JPEG); backPressed cancels.
package com.tencent.qcloud.ugckit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.module.record.IVideoRecordKit;
import com.tencent.qcloud.ugckit.module.record.UGCKitRecordConfig;

public class UGCKitVideoRecord extends FrameLayout implements IVideoRecordKit {

    private UGCKitRecordConfig config;
    private OnRecordListener listener;
    private boolean started;
    private boolean released;

    public UGCKitVideoRecord(Context context) {
        this(context, null);
    }

    public UGCKitVideoRecord(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setConfig(UGCKitRecordConfig config) {
        this.config = config;
    }

    public void setOnRecordListener(OnRecordListener listener) {
        this.listener = listener;
    }

    /** Starts the recorder; the first start reports the recording on the main thread. */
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
            result.coverPath = UGCKit.writeCover(getContext());
            listener.onRecordCompleted(result);
        });
    }

    public void stop() {
    }

    public void release() {
        released = true;
    }

    public void screenOrientationChange() {
    }

    public void backPressed() {
        if (listener != null) {
            listener.onRecordCanceled();
        }
    }
}
