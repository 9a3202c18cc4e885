package com.torleria.forest.widget.richedit;

import android.text.Html;
import android.text.Spanned;

/**
 * Converts the rich editor's text to HTML and back; images travel as &lt;img src="path"&gt;.
 */
public class CustomHtml {

    /**
     * No instances; both methods are static pass-throughs to android.text.Html, so the flags mean
     * exactly what they mean there.
     */
    private CustomHtml() {
    }

    public static String toHtml(Spanned text, int option) {
        return Html.toHtml(text, option);
    }

    public static Spanned fromHtml(String source, int flags, Html.ImageGetter imageGetter,
                                   Html.TagHandler tagHandler) {
        return Html.fromHtml(source, flags, imageGetter, tagHandler);
    }
}
