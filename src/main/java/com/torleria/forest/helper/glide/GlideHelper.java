/*
 * Wraps Glide calls that load a URL, resource id or file into an ImageView, cropped to fill with
 * rounded corners, a plain center crop or a circle, falling back to bundled placeholder images.
 * Every rounded-corner loader shares getCenterCropOptions, which chains CenterCrop then
 * RoundedCorners with the radius turned from dp to pixels by dp2px. Saving a URL decodes it to a
 * bitmap through a Glide target, writes it as a JPEG in saveImage, then announces it with a
 * media-scan broadcast and a toast in galleryAddPic. All members are static and keep no state
 * between calls.
 */
package com.torleria.forest.helper.glide;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mengpeng.mphelper.ToastUtils;
import com.torleria.forest.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class GlideHelper {
    //{--------------------------------------- 获取加载圆角options ------------------------------------------------------------
    public static void loadImageWithCorner(Context context, String url, ImageView imageView, int radiusDp) {
        // The url must be non-null because it is trimmed before loading; the round placeholder
        // shows only if the request fails.
        Glide.with(context).load(url.trim()).error(R.mipmap.icon_placeholder_round).apply(getCenterCropOptions(context, radiusDp)).into(imageView);
    }

    public static void loadImageWithCornerWithThumbnail(Context context, String url, ImageView imageView, int radiusDp) {
        // thumbnail(0.3f) first shows a copy at 30% of the full size while the full image loads,
        // and both pass through the same rounded-corner options.
        Glide.with(context).load(url.trim()).thumbnail(0.3f).error(R.mipmap.icon_placeholder_round)
                .apply(getCenterCropOptions(context, radiusDp)).into(imageView);
    }

    public static void loadImageWithCorner(Context context, String url, Integer placeholderError, ImageView imageView, int radiusDp) {
        Glide.with(context).load(url.trim()).error(placeholderError).apply(getCenterCropOptions(context, radiusDp)).into(imageView);
    }

    public static void loadImageWithCorner(Context context, String url, Integer placeholderResId, Integer placeholderError, ImageView imageView, int radiusDp) {
        // The placeholder shows while loading and the error image on failure; both are resource
        // ids from the caller.
        Glide.with(context).load(url.trim()).placeholder(placeholderResId).error(placeholderError)
                .apply(getCenterCropOptions(context, radiusDp)).into(imageView);
    }

    public static void loadImageWithCorner(Context context, Integer resId, ImageView imageView, int radiusDp) {
        Glide.with(context).load(resId).error(R.mipmap.icon_placeholder_round).apply(getCenterCropOptions(context, radiusDp)).into(imageView);
    }

    public static void loadImageWithCornerWithThumbnail(Context context, Integer resId, ImageView imageView, int radiusDp) {
        Glide.with(context).load(resId).thumbnail(0.3f).error(R.mipmap.icon_placeholder_round)
                .apply(getCenterCropOptions(context, radiusDp)).into(imageView);
    }

    public static void loadImageWithCorner(Context context, File imgFile, ImageView imageView, int radiusDp) {
        Glide.with(context).load(imgFile).error(R.mipmap.icon_placeholder_round).apply(getCenterCropOptions(context, radiusDp)).into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        // TextUtils.isEmpty is true for both null and "", so such URLs show the default
        // placeholder directly and no request for a URL is made.
        if (TextUtils.isEmpty(url)) {
            Glide.with(context).load(R.mipmap.icon_placeholder).centerCrop().into(imageView);
        } else {
            Glide.with(context).load(url.trim()).error(R.mipmap.icon_placeholder).centerCrop().into(imageView);
        }
    }

    /**
     * The same error resource serves as the image for an empty URL and as the fallback when a real
     * URL fails.
     */
    public static void loadImage(Context context, String url, Integer placeholderError, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            Glide.with(context).load(placeholderError).centerCrop().into(imageView);
        } else {
            Glide.with(context).load(url.trim()).error(placeholderError).centerCrop().into(imageView);
        }
    }

    public static void loadImage(Context context, Integer resId, ImageView imageView) {
        Glide.with(context).load(resId).error(R.mipmap.icon_placeholder).centerCrop().into(imageView);
    }

    public static void loadImage(Context context, File imgFile, ImageView imageView) {
        Glide.with(context).load(imgFile).error(R.mipmap.icon_placeholder).centerCrop().into(imageView);
    }

    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            // Empty URLs go straight to the circular placeholder, cropped to a circle like a
            // loaded image would be.
            Glide.with(context).load(R.mipmap.icon_placeholder_circle).centerCrop().circleCrop().into(imageView);
        } else {
            Glide.with(context).load(url.trim()).error(R.mipmap.icon_placeholder_circle).centerCrop().circleCrop().into(imageView);
        }
    }

    public static void loadCircleImage(Context context, String url, Integer placeholderError, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            // getCircleCropOptions crops to fill, then masks to a circle, as one bitmap
            // transformation.
            Glide.with(context).load(placeholderError).apply(getCircleCropOptions()).into(imageView);
        } else {
            Glide.with(context).load(url.trim()).error(placeholderError).apply(getCircleCropOptions()).into(imageView);
        }
    }

    public static void loadCircleImage(Context context, File imgFile, ImageView imageView) {
        Glide.with(context).load(imgFile).centerCrop().error(R.mipmap.icon_placeholder_circle).apply(getCircleCropOptions()).into(imageView);
    }

    private static RequestOptions getCenterCropOptions(Context context, int radiusDp) {
        return getRequestOptions(context, radiusDp, new CenterCrop());
    }

    private static RequestOptions getCircleCropOptions() {
        Transformation centerCrop = new CenterCrop();
        Transformation circleCrop = new CircleCrop();
        // Order matters: the image is first cropped to fill the view, then the circle mask is cut
        // from that result.
        MultiTransformation multiTransformation = new MultiTransformation(centerCrop, circleCrop);
        return RequestOptions
                .bitmapTransform(multiTransformation);
    }

    private static RequestOptions getRequestOptions(Context context, int radiusDp, Transformation transformation) {
        // Corners are rounded after the given crop, so they fall on the visible edges of the final
        // image rather than on parts the crop removes.
        MultiTransformation multiTransformation = new MultiTransformation(transformation,
                new RoundedCorners(dp2px(context, radiusDp)));
        return RequestOptions
                .bitmapTransform(multiTransformation);
    }

    /**
     * Adding 0.5 before the int cast rounds positive values to the nearest pixel: 5dp at density
     * 2.75 gives 13.75 + 0.5 = 14.25, so 14 px.
     */
    public static int dp2px(@NonNull Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
    //--------------------------------------- 获取加载圆角options ------------------------------------------------------------------}

    public static void saveImageUrlToGallery(final Context context, String url) {
        // asBitmap decodes the URL into a Bitmap for the target; a failed load reaches no override
        // here, so nothing is saved and no message shows.
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                saveImage(context, bitmap);
            }

            // The bitmap is not kept after saving, so there is nothing to release when the load is
            // cleared.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    /**
     * 保存图片到图库
     *
     * @param context     Activity Context
     * @param pictureFile 本地文件
     */
    public static void saveImageToGallery(Context context, String pictureFile) {
        File file = new File(pictureFile);
        // 其次把文件插入到系统图库
        try {
            // The display name is the text after the last '/': "/sdcard/x/a.jpg" gives "a.jpg";
            // with no slash lastIndexOf returns -1 and the whole string is used.
            String name = pictureFile.substring(pictureFile.lastIndexOf('/') + 1);
            // insertImage copies the file into the MediaStore and throws FileNotFoundException if
            // it is missing; that is only logged and the scan below still runs.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), name, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, (path, uri) -> {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(uri);
            context.sendBroadcast(mediaScanIntent);
        });
    }

    private static void saveImage(Context context, Bitmap bitmap) {
        // The file name is built from the current time in milliseconds, giving names like
        // JPEG_<millis>.jpg.
        String timeStamp = "JPEG_" + System.currentTimeMillis() + ".jpg";

        // Concatenating with "" turns the public Pictures directory into a path string for a new
        // File.
        File path = new File("" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        String imageFilePath;
        // If the folder neither exists nor can be created, the method does nothing: no file, no
        // broadcast, no toast.
        if (path.exists() || path.mkdirs()) {
            File imageFile = new File(path, timeStamp);
            imageFilePath = imageFile.getAbsolutePath();
            try {
                OutputStream fout = new FileOutputStream(imageFile);
                // Quality 100 is JPEG's highest setting; the stream is closed only when compress
                // returns normally.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                fout.close();
            } catch (Exception e) {
                // Any write failure is logged and returns early, so the broadcast and success
                // toast are skipped.
                e.printStackTrace();
                return;
            }
            // Reached only after the JPEG has been written and the stream closed.
            galleryAddPic(context, imageFilePath);
        }
    }

    private static void galleryAddPic(Context context, String imageFilePath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(imageFilePath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
        // The success toast is shown right after the broadcast is sent, without waiting for the
        // scan to finish.
        ToastUtils.onSuccessShowToast("保存到相册成功");
    }
}
