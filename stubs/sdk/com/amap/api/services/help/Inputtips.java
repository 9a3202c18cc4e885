// Stand-in for the AMap search SDK (com.amap.api.services.help) input tips, an AMap web service this
// host can't reach: every request answers, on the main thread, an empty tip list, unless a test sets
// testTips, which it then answers. Written from this app's callers.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int code);
    }

    /** Test hook: the tips every request answers; null = none. */
    public static List<Tip> testTips;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        MAIN.post(() -> {
            if (listener != null) {
                listener.onGetInputtips(testTips == null ? new ArrayList<>() : new ArrayList<>(testTips), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }
}
