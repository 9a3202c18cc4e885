// Stand-in for Tencent UGCKit (com.tencent.qcloud.ugckit), the video record/edit kit over the UGC
// SDK's native engine, which can't run on this host. The stand-in views finish their work at once:
// pickers pick one file, joins, the recorder and the editor write a small video file (and a cover
// JPEG) into the app's cache dir and report those paths. Written from this app's callers.
package com.tencent.qcloud.ugckit;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class UGCKit {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static int fileCount;

    public static void init(Context context) {
    }

    /** Runs work on the main thread later, as the engine reports its results. */
    static void post(Runnable work) {
        MAIN.post(work);
    }

    /** Writes a small stand-in video file into the cache dir and returns its path. */
    static String writeVideo(Context context) {
        return write(context, ".mp4", null);
    }

    /** Writes a small JPEG (a cover or a picked picture) into the cache dir and returns its path. */
    static String writeCover(Context context) {
        return write(context, ".jpg", Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));
    }

    private static synchronized String write(Context context, String suffix, Bitmap bitmap) {
        File file = new File(context.getCacheDir(), "ugc_" + System.currentTimeMillis() + "_" + (++fileCount) + suffix);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } else {
                out.write("UGCKit stand-in video".getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file.getAbsolutePath();
    }
}
