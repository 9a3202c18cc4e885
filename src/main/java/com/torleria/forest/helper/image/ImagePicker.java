package com.torleria.forest.helper.image;

import android.app.Activity;
import android.content.Intent;

import com.torleria.forest.helper.image.activity.ImagePickerActivity;
import com.torleria.forest.helper.image.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Builder for the in-app picker of pictures and videos from the device's media store. start()
 * opens ImagePickerActivity for a result: RESULT_OK with the chosen local paths (the paths given
 * to setImagePaths first) as the ArrayList&lt;String&gt; extra "selectItems".
 */
public class ImagePicker {
    public static final String EXTRA_SELECT_IMAGES = "selectItems";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SHOW_CAMERA = "showCamera";
    public static final String EXTRA_SHOW_IMAGE = "showImage";
    public static final String EXTRA_SHOW_VIDEO = "showVideo";
    public static final String EXTRA_SINGLE_TYPE = "singleType";
    public static final String EXTRA_MAX_COUNT = "maxCount";
    public static final String EXTRA_IMAGE_LOADER = "imageLoader";

    private static final ImagePicker INSTANCE = new ImagePicker();

    private String mTitle;
    private boolean mShowCamera;
    private boolean mShowImage = true;
    private boolean mShowVideo = true;
    private boolean mSingleType;
    private int mMaxCount = 1;
    private ArrayList<String> mImagePaths = new ArrayList<>();
    private ImageLoader mImageLoader;

    private ImagePicker() {
    }

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public ImagePicker setTitle(String title) {
        mTitle = title;
        return this;
    }

    public ImagePicker showCamera(boolean showCamera) {
        mShowCamera = showCamera;
        return this;
    }

    public ImagePicker showImage(boolean showImage) {
        mShowImage = showImage;
        return this;
    }

    public ImagePicker showVideo(boolean showVideo) {
        mShowVideo = showVideo;
        return this;
    }

    /**
     * True: pictures and videos cannot be chosen together.
     */
    public ImagePicker setSingleType(boolean singleType) {
        mSingleType = singleType;
        return this;
    }

    /**
     * Paths chosen last time, shown as chosen again.
     */
    public ImagePicker setImagePaths(List<String> imagePaths) {
        mImagePaths = new ArrayList<>(imagePaths);
        return this;
    }

    public ImagePicker setMaxCount(int maxCount) {
        mMaxCount = maxCount;
        return this;
    }

    public ImagePicker setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    /**
     * Opens the picker; the paths set by setImagePaths serve this start only.
     */
    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putExtra(EXTRA_TITLE, mTitle);
        intent.putExtra(EXTRA_SHOW_CAMERA, mShowCamera);
        intent.putExtra(EXTRA_SHOW_IMAGE, mShowImage);
        intent.putExtra(EXTRA_SHOW_VIDEO, mShowVideo);
        intent.putExtra(EXTRA_SINGLE_TYPE, mSingleType);
        intent.putExtra(EXTRA_MAX_COUNT, mMaxCount);
        intent.putStringArrayListExtra(EXTRA_SELECT_IMAGES, mImagePaths);
        intent.putExtra(EXTRA_IMAGE_LOADER, mImageLoader);
        activity.startActivityForResult(intent, requestCode);
        mImagePaths = new ArrayList<>();
    }
}
