/*
 * Wrapping row layout for tag chips. onMeasure and onLayout walk the children in the same order
 * with the same 8dp gap rule, so the rows that are measured match the rows that are placed.
 * Children that are GONE take no space in either pass. setViews replaces all children with styled
 * TextViews whose clicks report their word to a single listener.
 */
package com.torleria.forest.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Lays its children out left to right, wrapping to a new row when a child no longer fits.
 * setViews fills it with one tappable text tag per word.
 */
public class FlowLayout extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(String content);
    }

    /**
     * The gap is in pixels and serves both between chips in a row and between rows.
     */
    private final int mSpacing;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = dp2px(8);
    }

    /** 用文字标签填充，点击标签回调其文字 */
    public void setViews(List<String> words, OnItemClickListener listener) {
        // Old tags are removed first, so a second call replaces the tags rather than appending; an
        // empty list leaves the layout empty.
        removeAllViews();
        for (String word : words) {
            TextView tag = new TextView(getContext());
            tag.setText(word);
            tag.setTextSize(14);
            tag.setTextColor(Color.parseColor("#666666"));
            tag.setPadding(dp2px(12), dp2px(5), dp2px(12), dp2px(5));
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.parseColor("#f0f0f0"));
            bg.setCornerRadius(dp2px(14));
            tag.setBackground(bg);
            // Each tag captures its own word. The listener is checked at tap time, so with a null
            // listener the tags do nothing.
            tag.setOnClickListener(v -> {
                if (listener != null) listener.onItemClick(word);
            });
            addView(tag, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an UNSPECIFIED width nothing ever wraps, and all chips go on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, usedWidth = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int cw = child.getMeasuredWidth(), ch = child.getMeasuredHeight();
            // A row wraps only once it already holds a chip, so a chip wider than maxWidth still
            // gets a row to itself. At 300px wide with an 8px gap, chips of 120 and 150 use 278px.
            // A further 40px chip would need 326px, so it starts a new row.
            if (lineWidth > 0 && lineWidth + mSpacing + cw > maxWidth) {
                height += lineHeight + mSpacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? mSpacing : 0) + cw;
            lineHeight = Math.max(lineHeight, ch);
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // The last row is added after the loop, because the wrap branch only adds the rows it
        // closes; with no children the height is just the padding.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // EXACTLY takes the given width. Otherwise the width is the widest row plus padding,
        // capped at the offered size under AT_MOST.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : usedWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) width = Math.min(width, widthSize);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // x already includes the trailing gap, so the test x + cw > maxRight matches onMeasure's
        // test lineWidth + mSpacing + cw > maxWidth whenever the laid-out width equals the
        // measured one.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int cw = child.getMeasuredWidth(), ch = child.getMeasuredHeight();
            // The first chip of a row is never moved down, even if it is too wide.
            if (x > getPaddingLeft() && x + cw > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + cw, y + ch);
            x += cw + mSpacing;
            lineHeight = Math.max(lineHeight, ch);
        }
    }

    private int dp2px(float dpValue) {
        // Rounds to the nearest pixel: 14dp at density 2.75 is 38.5, and adding 0.5 before
        // truncating gives 39.
        return (int) (dpValue * getResources().getDisplayMetrics().density + 0.5f);
    }
}
