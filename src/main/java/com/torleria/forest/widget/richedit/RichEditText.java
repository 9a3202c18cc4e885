/*
 * EditText that inserts local pictures at the cursor as ImageSpans, each as wide as the box and on
 * a line of its own, with the file path as the span's source. getImageWidth sets the picture width
 * both here and in RichEditImageGetter, which loads the pictures back when HTML is parsed.
 */
package com.torleria.forest.widget.richedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Edit box that mixes text and pictures; each picture is an ImageSpan whose source is its path,
 * so CustomHtml.toHtml writes it as an img tag.
 */
public class RichEditText extends AppCompatEditText {

    public RichEditText(Context context) {
        super(context);
    }

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 在光标处插入本地图片，图片独占一行 */
    public void setImg(String localPath) {
        int width = getImageWidth();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first pass fills only the outWidth and outHeight fields, so the sample size is
        // chosen before any pixels are loaded.
        BitmapFactory.decodeFile(localPath, options);
        // Integer division gives the downscale. A 3000px picture in a 1000px box gives 3, which
        // BitmapFactory rounds down to a power of two, here 2. Pictures narrower than the box keep
        // a sample size of 1.
        options.inSampleSize = Math.max(1, options.outWidth / width);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(localPath, options);
        if (bitmap == null) return;

        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        // The height keeps the aspect ratio at the box width, so a 1500×1000 picture shown 1000
        // wide is 666 high.
        drawable.setBounds(0, 0, width, width * bitmap.getHeight() / bitmap.getWidth());
        Editable editable = getEditableText();
        // A negative selection, meaning there is no cursor, inserts at the start.
        int start = Math.max(getSelectionStart(), 0);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (start > 0 && editable.charAt(start - 1) != '\n') ssb.append('\n');
        int imageAt = ssb.length();
        ssb.append('\uFFFC');
        ssb.setSpan(new ImageSpan(drawable, localPath), imageAt, imageAt + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append('\n');
        editable.insert(start, ssb);
    }

    /** 图片显示宽度：编辑框内容宽度，尚未布局时取屏幕宽度 */
    int getImageWidth() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        return width > 0 ? width : getResources().getDisplayMetrics().widthPixels;
    }
}
