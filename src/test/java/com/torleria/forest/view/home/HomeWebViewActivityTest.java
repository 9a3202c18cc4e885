/*
 * Builds the banner web page activity with a URL and type 2. It checks that the URL reaches the
 * web view unchanged and that type 2 adds a side margin.
 */
package com.torleria.forest.view.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.torleria.forest.R;
import com.torleria.forest.widget.X5WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The web page a banner opens; the page itself is the web view's, which loads nothing on this host. */
@RunWith(RobolectricTestRunner.class)
public class HomeWebViewActivityTest {

    @Test
    public void loadsTheBannerPageWithMarginsForTypeTwo() {
        HomeWebViewActivity web = Robolectric.buildActivity(HomeWebViewActivity.class, new Intent()
                .putExtra("webUrl", "https://app.shop-backend.example/notice.html").putExtra("webType", "2")).setup().get();
        X5WebView page = web.findViewById(R.id.homeWebView);
        // The X5WebView wraps a platform WebView, so the wrapped view is cast to read what
        // Robolectric recorded as loaded.
        assertEquals("https://app.shop-backend.example/notice.html", shadowOf((WebView) page.getView()).getLastLoadedUrl());
        // 16 dp in pixels: a density of 1.0 gives 16 and a density of 3.0 gives 48.
        int margin = Math.round(16 * web.getResources().getDisplayMetrics().density);
        assertEquals(margin, ((ViewGroup.MarginLayoutParams) page.getLayoutParams()).leftMargin);
    }
}
