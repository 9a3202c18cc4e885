/*
 * Writes bitmaps to shared storage so they show up in the gallery. There are two routes. On API 29
 * and above, entries are inserted through MediaStore under DCIM/images, marked pending while the
 * bytes are written, then published. Below 29, files are written directly into DCIM/images on
 * external storage and a media-scanner broadcast announces them. isSaveImage and saveImageToFile
 * pick the route by SDK level and return a success flag or a File, while saveBitmap separately
 * writes a timestamped PNG into an image folder at the storage root.
 */
package com.torleria.forest.helper.zego;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FilesHelper {

    /**
     * Writes b as a full-quality PNG, named by the current millisecond time, into an image folder
     * at the external storage root, creating the folder when absent. Write errors are only
     * printed, so the absolute path is returned even when no file was written.
     */
    public static String saveBitmap(Bitmap b) {

        File path = Environment.getExternalStorageDirectory();
        File fca = new File(path,  "image");
        if (!fca.exists()) {
            fca.mkdir();
        }
        String filename = System.currentTimeMillis() + ".png";
        File f = new File(fca,  filename);
        try {
            FileOutputStream fos = new FileOutputStream(f);
            b.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return f.getAbsolutePath();
    }

    /**
     * Uses the MediaStore route on API 29 and above and the direct-file route below it. The result
     * is true when the chosen route reports success.
     */
    public static boolean isSaveImage(Context mContext, Bitmap mBitmap, String imgName){
        // 高版本
        if (Build.VERSION.SDK_INT >= 29){
            return saveImageQ(mContext, mBitmap,imgName);
        }
        else {
            return saveImage(mContext, mBitmap,imgName);
        }
    }

    /**
     * Same split as isSaveImage, but returns the saved File, or null on failure.
     */
    public static File saveImageToFile(Context mContext, Bitmap mBitmap, String imgName){
        // 高版本
        if (Build.VERSION.SDK_INT >= 29){
            return saveImageQFile(mContext, mBitmap,imgName);
        }
        else {
            return saveImageFile(mContext, mBitmap,imgName);
        }
    }




    /**
     * Names the file imgName, or the current millisecond time when imgName is null or empty, and
     * always adds .png. The bitmap is then compressed as JPEG at quality 50 into that file.
     */
    public static boolean saveImage(Context mContext, Bitmap mBitmap,String imgName) {
        String fileName ;
        File file ;
        if (TextUtils.isEmpty(imgName)) {
            fileName = System.currentTimeMillis() + "";
        } else {
            fileName =  imgName;
        }
        String bmpName = fileName;
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM"
                + File.separator + "images"
                + File.separator );
        try {
            // 如果目录不存在，就创建目录
            if (!appDir.exists()) {
                // mkdirs also creates missing parent folders. Its result is not checked, so a
                // failure surfaces as an IOException when the stream opens.
                appDir.mkdirs();
            }
            // 将要保存的位置提供给文件
            file = new File(appDir + "/" + bmpName+".png");
            FileOutputStream fos = new FileOutputStream(file);

            boolean isSuc = mBitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
            if (isSuc) {
                fos.flush();
                fos.close();
            }
            //最后通知图库更新
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 6.0以上需检查存储权限
                // On API 23 and above, the scan broadcast is sent only when write-storage
                // permission is granted. Without it, the file is still saved and true is returned,
                // but the gallery is not notified.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                }
            } else {
                mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * MediaStore route for API 29 and above: inserts a row under DCIM/images, writes the bitmap
     * through the returned Uri, then publishes it. Returns false when the insert gives no Uri or
     * when opening the stream or compressing fails.
     */
    public static boolean saveImageQ(Context mContext, Bitmap mBitmap,String imgName) {
        long currentTime = System.currentTimeMillis();

        // 设置文件参数到ContentValues中
        ContentValues values = new ContentValues();
        String fileName ;
        if (TextUtils.isEmpty(imgName)) {
            fileName = System.currentTimeMillis()+"";
        } else {
            fileName =  imgName;
        }
        String bmpName =fileName;
        // 设置文件目录
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator+"images");
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, bmpName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        // MediaStore date columns hold seconds, hence the division by 1000.
        values.put(MediaStore.MediaColumns.DATE_ADDED, currentTime / 1000);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, currentTime / 1000);
        // While pending, the row carries an expiry one day ahead, so the platform can remove an
        // unfinished entry. For example, a time of 5000 ms gives 86405 seconds.
        values.put(MediaStore.MediaColumns.DATE_EXPIRES, (currentTime + DateUtils.DAY_IN_MILLIS) / 1000);
        // IS_PENDING set to 1 hides the entry from other apps until the write completes.
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);

        ContentResolver resolver = mContext.getContentResolver();
        // insert can return null, and then nothing is written and the save reports failure.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        try {
            // 打开uri所对应的文件
            try (OutputStream out = resolver.openOutputStream(uri)) {
                // A false result from compress is turned into an IOException, so it reaches the
                // same false return as stream errors; try-with-resources closes the stream before
                // that catch runs.
                if (!mBitmap.compress(Bitmap.CompressFormat.PNG, 50, out)) {
                    throw new IOException("Failed to compress");
                }
            }

            // Finish
            values.clear();
            values.put(MediaStore.MediaColumns.IS_PENDING, 0);
            values.putNull(MediaStore.MediaColumns.DATE_EXPIRES);
            resolver.update(uri, values, null, null);
            return true;
        } catch (IOException e) {
            // No delete happens on this path, so the pending row inserted above stays in place
            // until its expiry.
            return false;
        }

    }

    /**
     * Direct-file route for API levels below 29 that returns the File, or null on IOException. The
     * name is imgName, an underscore and the current time modulo 10000; for example, photo at
     * 1234567 ms gives photo_4567.png, and a null imgName gives null_4567.png.
     */
    public static File saveImageFile(Context mContext, Bitmap mBitmap,String imgName) {
        String fileName ;
        File file ;
        fileName = imgName +"_"+ System.currentTimeMillis() % 10000;

        String bmpName = fileName;
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM"
                + File.separator + "images"
                + File.separator );
        try {
            // 如果目录不存在，就创建目录
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
            // 将要保存的位置提供给文件
            file = new File(appDir + "/" + bmpName+".png");
            FileOutputStream fos = new FileOutputStream(file);

            boolean isSuc = mBitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
            if (isSuc) {
                fos.flush();
                fos.close();
            }
            //最后通知图库更新
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 6.0以上需检查存储权限
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                }
            } else {
                mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

    }

    public static File saveImageQFile(Context mContext, Bitmap mBitmap,String imgName) {
        long currentTime = System.currentTimeMillis();

        // 设置文件参数到ContentValues中
        ContentValues values = new ContentValues();
        String fileName ;

        // Uses the same name rule as saveImageFile: imgName, an underscore, then the current time
        // modulo 10000.
        fileName = imgName +"_"+ System.currentTimeMillis() % 10000;
        String bmpName =fileName;
        // 设置文件目录
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator+"images");
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, bmpName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        values.put(MediaStore.MediaColumns.DATE_ADDED, currentTime / 1000);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, currentTime / 1000);
        values.put(MediaStore.MediaColumns.DATE_EXPIRES, (currentTime + DateUtils.DAY_IN_MILLIS) / 1000);
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);

        ContentResolver resolver = mContext.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        try {
            // 打开uri所对应的文件
            try (OutputStream out = resolver.openOutputStream(uri)) {
                if (!mBitmap.compress(Bitmap.CompressFormat.PNG, 50, out)) {
                    throw new IOException("Failed to compress");
                }
            }

            // Finish
            values.clear();
            values.put(MediaStore.MediaColumns.IS_PENDING, 0);
            values.putNull(MediaStore.MediaColumns.DATE_EXPIRES);
            resolver.update(uri, values, null, null);
            // The returned File is assembled from the storage root, DCIM/images and the name,
            // matching the RELATIVE_PATH given at insert; it is not read back from the Uri.
            File storageDir = Environment.getExternalStorageDirectory();
            File file =  new File(storageDir + File.separator + Environment.DIRECTORY_DCIM +
                    File.separator+"images"+File.separator+fileName+".png");
            return file;
        } catch (IOException e) {
            // As in saveImageQ, the pending row is not deleted when an error occurs.
            return null;

        }

    }


}
