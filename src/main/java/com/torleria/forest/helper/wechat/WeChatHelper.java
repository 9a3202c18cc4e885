package com.torleria.forest.helper.wechat;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap to bytes for WeChat share thumbnails, which WeChat accepts only under 32 KB.
 */
public class WeChatHelper {
    private static final int THUMB_MAX_BYTES = 32 * 1024;

    /**
     * JPEG bytes of the bitmap, at the highest quality (down to 10) that stays under 32 KB;
     * recycles the bitmap afterwards when asked.
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps 100, 90 and so on down to 10, then the loop stops, so a large bitmap can
        // still exceed 32 KB.
        while (out.size() > THUMB_MAX_BYTES && quality > 10) {
            quality -= 10;
            // Clears the previous attempt so only the last encoding is returned.
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        if (needRecycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }
}
