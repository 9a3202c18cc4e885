/*
 * Hosts an X5 web page whose address comes from the "webUrl" intent extra, with a title bar, a
 * load progress bar and a container for full-screen video. onCreate inflates the layout, then
 * initView binds the views, and only then does initWebView size the web view, attach the page and
 * chrome clients, apply settings and video parameters, and load the URL. This order matters
 * because initWebView uses the views that initView found. The page client copies the finished
 * page's title into the title bar, and the chrome client drives the progress bar and moves
 * full-screen video into the container. The lifecycle overrides pause, resume and tear down the
 * web view along with the activity.
 */
package com.torleria.forest.view.home;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.torleria.forest.R;
import com.torleria.forest.base.BaseActivity;
import com.torleria.forest.helper.StringHelper;
import com.torleria.forest.widget.TitleView;
import com.torleria.forest.widget.X5WebView;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class HomeWebViewActivity extends BaseActivity {

    private X5WebView homeWebView;
    private TitleView mTitleView;
    private ProgressBar mProgressBar;
    private FrameLayout mWebViewVideoContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_home_web_view);

        initView();
        initWebView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mTitleView = findViewById(R.id.homeWeb_titleView);
        mProgressBar = findViewById(R.id.homeWeb_progressBar);
        mWebViewVideoContainer = findViewById(R.id.homeWebVideoContainer);
        homeWebView = findViewById(R.id.homeWebView);

        // The bar uses a 0–100 scale, which matches the percentages that onProgressChanged
        // receives from the chrome client.
        mProgressBar.setMax(100);
        mProgressBar.setProgressDrawable(getResources()
                .getDrawable(R.drawable.color_progressbar, null));
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Only webType "2" adds 16dp side margins; any other value or a missing extra keeps the
        // page edge to edge.
        String htmlType = getIntent().getStringExtra("webType");

        if (!StringHelper.isEmpty(htmlType) && "2".equals(htmlType))
            layoutParams.setMargins(dp2px(16f), 0, dp2px(16f), 0);
        homeWebView.setLayoutParams(layoutParams);

        homeWebView.setWebViewClient(getWebViewClient());
        homeWebView.setWebChromeClient(getWebViewChromeClient());

        // getX5WebViewExtension can return null, so the scroll-track tweak here and the video
        // parameters in enablePageVideoFunc are both skipped in that case.
        if (null != homeWebView.getX5WebViewExtension()) {
            homeWebView.getX5WebViewExtension().setVerticalTrackDrawable(null);
        }

        // Settings and video parameters are applied before loadUrl, so the first page load already
        // uses them.
        initWebSetting();
        enablePageVideoFunc();

        String mWebViewUrl = getIntent().getStringExtra("webUrl");
        homeWebView.loadUrl(mWebViewUrl);

        // The title bar's menu action reloads whatever page the web view is currently showing.
        mTitleView.setOnMenuClickListener(() -> {
            if (null != homeWebView)
                homeWebView.reload();
        });
    }

    /**
     * getWebViewClient
     */
    private WebViewClient getWebViewClient() {
        // The title is read in onPageFinished, so it reflects the page that has just been opened.
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the web view load every navigation itself, so followed
                // links stay inside this activity.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String webTitle = view.getTitle();
                if (StringHelper.isEmpty(webTitle)) {
                    mTitleView.setTitleContent(" ");
                } else {
                    // A title longer than six characters is cut to its first five plus "...":
                    // "ABCDEFG" (7 characters) becomes "ABCDE...", while a six-character title is
                    // shown whole.
                    if (webTitle.length() > 6) {
                        webTitle = webTitle.substring(0, 5) + "...";
                        mTitleView.setTitleContent(webTitle);
                    } else {
                        mTitleView.setTitleContent(webTitle);
                    }
                }
            }
        };
    }

    /**
     * getWebViewChromeClient
     */
    private WebChromeClient getWebViewChromeClient() {
        return new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Values 0–99 show the bar at that value; 100, or anything outside 0–99, fills the
                // bar and hides it, so it disappears when loading completes.
                if (newProgress >= 0 && newProgress < 100) {
                    mProgressBar.setProgress(newProgress);
                    mProgressBar.setVisibility(View.VISIBLE);
                } else {
                    mProgressBar.setProgress(100);
                    mProgressBar.setVisibility(View.GONE);
                }
            }

            /**
             * 全屏播放视频
             */
            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                mWebViewVideoContainer.setVisibility(View.VISIBLE);
                mWebViewVideoContainer.addView(view);
            }

            /**
             * 退出全屏播放
             */
            @Override
            public void onHideCustomView() {
                // removeAllViews drops the video view added in onShowCustomView, so the next
                // full-screen request starts with an empty container.
                mWebViewVideoContainer.setVisibility(View.GONE);
                mWebViewVideoContainer.removeAllViews();
            }
        };
    }

    /**
     * webView初始化相关的设置
     */
    private void initWebSetting() {
        WebSettings webSettings = homeWebView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportMultipleWindows(false);

        //允许使用缓存
        webSettings.setAppCacheEnabled(true);
        //启用DOM存储API
        webSettings.setDomStorageEnabled(true);
        //启用定位
        webSettings.setGeolocationEnabled(true);

        // The user agent becomes just "android", and the next call switches geolocation off again,
        // so geolocation ends disabled.
        webSettings.setUserAgent("android");
        //关闭定位
        webSettings.setGeolocationEnabled(false);

        // A wide viewport plus overview mode let a page that declares a viewport lay out at that
        // width and open zoomed out to fit the screen.
        webSettings.setUseWideViewPort(true);//支持viewport
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setTextZoom(100);//设置文字大小

        //根据屏幕密度设置默认缩放密度
        int density = getResources().getDisplayMetrics().densityDpi;
        // MEDIUM is also the fallback, so any density not listed below, such as 320 or 480 dpi,
        // keeps it.
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;//中等密度
        switch (density) {
            case DisplayMetrics.DENSITY_LOW:
                //120
                zoomDensity = WebSettings.ZoomDensity.CLOSE;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                //160
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                //240
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
        }
        webSettings.setDefaultZoom(zoomDensity);
    }

    /**
     * 视频全屏参数设置
     */
    private void enablePageVideoFunc() {
        //设置X5视频播放参数
        if (null != homeWebView.getX5WebViewExtension()) {
            // These keys are passed by name to the X5 core through invokeMiscMethod, and only when
            // the X5 extension is available.
            Bundle bundle = new Bundle();
            bundle.putBoolean("standardFullScreen", false);
            bundle.putBoolean("supportLiteWnd", false);
            bundle.putInt("DefaultVideoScreen", 2);
            homeWebView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", bundle);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The activity's pause and resume are forwarded to the web view so its page pauses and
        // resumes with the screen.
        if (null != homeWebView)
            homeWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != homeWebView)
            homeWebView.onResume();
    }

    @Override
    protected void onDestroy() {
        // Teardown runs in this order: destroy the web view, drop any leftover full-screen video
        // views, clear the X5 WebView cache, and request garbage collection after the superclass
        // has finished.
        if (null != homeWebView)
            homeWebView.destroy();

        mWebViewVideoContainer.removeAllViews();
        QbSdk.clearAllWebViewCache(this, true);
        super.onDestroy();
        System.gc();
    }
}
