/*
 * Supplies empty ready and cleared callbacks for a Glide CustomTarget so subclasses override only
 * what they need; here Bitmap is a type parameter, not Android's bitmap class.
 */
package com.torleria.forest.helper.glide;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public abstract class BitmapTarget<Bitmap> extends CustomTarget<Bitmap> {
    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {

    }
}
