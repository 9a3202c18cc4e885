package com.torleria.forest.helper.image.utils;

import android.widget.ImageView;

import java.io.Serializable;

/**
 * Extends Serializable so an implementation can be passed inside a Bundle or Intent extra.
 */
public interface ImageLoader extends Serializable {
    /**
     * 加载图片
     *
     * @param imageView
     * @param url
     */
    void loadImage(ImageView imageView, String url);

    /**
     * 加载压缩图片
     *
     * @param imageView
     * @param url
     */
    void loadPreImage(ImageView imageView, String url);

    /**
     * 清除内存缓存
     */
    void clearMemoryCache();
}
