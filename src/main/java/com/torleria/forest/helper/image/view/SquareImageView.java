/*
 * Forces a square shape by measuring the image view's height under the same constraints as its
 * width, so an exact width of 300 pixels also yields a height of 300 pixels.
 */
package com.torleria.forest.helper.image.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context) {
        this(context, null);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec twice makes the height depend only on the width, whatever height
        // the layout params request.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
