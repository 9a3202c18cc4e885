package com.torleria.forest.widget.richedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads the img sources of parsed HTML (URL or local path) into the rich editor. An empty holder
 * is returned at once and filled when the picture arrives, then the editor text is laid out again.
 */
public class RichEditImageGetter implements Html.ImageGetter {

    private final Context mContext;
    private final RichEditText mEditText;

    public RichEditImageGetter(Context context, RichEditText editText) {
        this.mContext = context;
        this.mEditText = editText;
    }

    @Override
    public Drawable getDrawable(String source) {
        // A LevelListDrawable with no level added draws nothing and has zero bounds, so the parse
        // goes on at once and the picture takes space only once it is loaded.
        LevelListDrawable holder = new LevelListDrawable();
        Glide.with(mContext).asBitmap().load(source).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                int width = mEditText.getImageWidth();
                holder.addLevel(1, 1, new BitmapDrawable(mContext.getResources(), bitmap));
                // The picture is scaled to the editor's width and keeps its aspect ratio: a
                // 400x300 bitmap at width 1000 gets bounds 1000x750.
                holder.setBounds(0, 0, width, width * bitmap.getHeight() / bitmap.getWidth());
                holder.setLevel(1);
                // Setting the same text again lays it out anew, so the span is measured with the
                // new bounds. This happens once per loaded picture.
                mEditText.setText(mEditText.getText());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        return holder;
    }
}
