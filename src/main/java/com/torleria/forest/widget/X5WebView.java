package com.torleria.forest.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Tencent X5 web view; links open inside the view unless a caller sets its own client.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        this(context, null);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set in the constructor, so a client a caller sets later replaces this one.
        setWebViewClient(new WebViewClient());
    }
}
