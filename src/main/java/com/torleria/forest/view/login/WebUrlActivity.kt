/*
 * Shows a web page in a WebView, taking the page from the "url" intent extra and the title bar
 * text from the "title" extra. Link clicks stay inside the same WebView.
 */
package com.torleria.forest.view.login

import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebView
import android.webkit.WebViewClient
import com.torleria.forest.R
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.widget.TitleView

/**
 * web网页
 */
class WebUrlActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_url)
        initView()
    }

    private fun initView() {
        val webView = this.findViewById<WebView>(R.id.webUrl_webView)
        val titleView = this.findViewById<TitleView>(R.id.webUrl_titleView)
        val title = intent!!.getStringExtra("title")
        val url = intent!!.getStringExtra("url")
        titleView.setTitleContent(title)
        // When the url extra is missing or empty, no page is loaded and the WebView stays blank.
        if (!StringHelper.isEmpty(url)) {
            webView.loadUrl(url!!)
        }
        // Back walks the WebView history first and closes the screen only when there is no earlier
        // page.
        titleView.setOnBackClickListener {
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                finish()
            }
        }
        webView.webViewClient = object : WebViewClient() {
            // A non-empty link is loaded in this WebView, and returning true stops the click from
            // being handed to another app. A null view or an empty url falls back to the default
            // behaviour.
            override fun shouldOverrideUrlLoading(p0: WebView?, p1: String?): Boolean {
                if (p0 != null && !TextUtils.isEmpty(p1)) {
                    p0.loadUrl(p1!!)
                    return true
                }
                return super.shouldOverrideUrlLoading(p0, p1)
            }
        }
    }
}
