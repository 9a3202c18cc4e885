// Stand-in for the picker view shared by Tencent UGCKit's (com.tencent.qcloud.ugckit) picture and
// video pickers. There is no gallery to browse here: once shown, the picker picks one file it
// writes into the cache dir. Written from this app's callers.
package com.tencent.qcloud.ugckit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.qcloud.ugckit.component.TitleBarLayout;
import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo;

import java.util.ArrayList;

public abstract class PickerLayout extends FrameLayout {

    public interface OnPickerListener {
        void onPickedList(ArrayList<TCVideoFileInfo> list);
    }

    private final TitleBarLayout titleBar;
    private OnPickerListener listener;
    private boolean picked;

    PickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleBar = new TitleBarLayout(context);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Writes the picked file and returns its path. */
    abstract String writePickedFile(Context context);

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public void setOnPickerListener(OnPickerListener listener) {
        this.listener = listener;
    }

    /** Thumbnail loading: there are no thumbnails to load. */
    public void pauseRequestBitmap() {
    }

    public void resumeRequestBitmap() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!picked) {
            picked = true;
            UGCKit.post(() -> {
                if (listener != null) {
                    ArrayList<TCVideoFileInfo> list = new ArrayList<>();
                    list.add(new TCVideoFileInfo(writePickedFile(getContext())));
                    listener.onPickedList(list);
                }
            });
        }
    }
}
