/*
 * Forces a square relative layout: children and the layout itself are measured with the width's
 * constraints for both sides, so the height follows the width.
 */
package com.torleria.forest.helper.image.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {
    public SquareRelativeLayout(Context context) {
        this(context, null);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a width spec of exactly 200 pixels, the height is also measured as exactly 200
        // pixels, whatever the declared height.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
