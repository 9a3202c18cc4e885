package com.torleria.forest.helper.glide;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torleria.forest.MyApplication;
import com.torleria.forest.R;
import com.torleria.forest.helper.image.utils.ImageLoader;

/**
 * The ImagePicker's image loader, over Glide: cropped thumbnails in the grid, whole pictures in
 * previews.
 */
public class GlideLoader implements ImageLoader {

    @Override
    public void loadImage(ImageView imageView, String url) {
        GlideHelper.loadImage(imageView.getContext(), url, imageView);
    }

    @Override
    public void loadPreImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).error(R.mipmap.icon_placeholder).into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        Glide.get(MyApplication.getContext()).clearMemory();
    }
}
