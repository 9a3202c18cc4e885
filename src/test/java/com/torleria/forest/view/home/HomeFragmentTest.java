/*
 * Tests the home tab hosted by MainActivity: the ask-buy teaser, the video grid, the city label,
 * the header buttons and the banner pager. Each test seeds the AppRun backend, builds MainActivity
 * and waits for views that load asynchronously. It then clicks and reads the next started
 * activity's intent or the latest toast. tearDown clears the static location fix and
 * MyApplication's location strings, because they outlive an activity and would carry into the next
 * test. tomorrow is shared with the other ask-buy tests to build an end_date that is still open.
 */
package com.torleria.forest.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.torleria.forest.AppRun;
import com.torleria.forest.MyApplication;
import com.torleria.forest.R;
import com.torleria.forest.view.MainActivity;
import com.torleria.forest.view.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The home tab: ask-buy teaser, video grid, header controls, banners. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
        AMapLocationClient.testLocation = null;
        // The chained assignment resets all four static fields to the same empty string.
        MyApplication.mLon = MyApplication.mLat = MyApplication.mLocationCity = MyApplication.mLocationCityDetail = "";
    }

    /**
     * Current time plus 86,400,000 ms (one day), so an ask-buy posted with it stays open for the
     * whole test.
     */
    static long tomorrow() {
        return System.currentTimeMillis() + 86_400_000L;
    }

    @Test
    public void askBuyTeaserOpensTheAskBuyDetail() {
        String uid = app.login("13800000011");
        app.post("/api/saveBuying", "{uid:'" + uid + "',title:'求购香樟',end_date:'" + tomorrow() + "',remarks:'胸径8公分'}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView title = main.findViewById(R.id.home_recommend_title1);
        // The teaser fills only after the ask-buy list loads, so the click waits for the first
        // title.
        AppRun.waitFor(() -> title.getText().toString().equals("求购香樟"));

        main.findViewById(R.id.home_recommend_group1).performClick();
        AskBuyDetailActivity detail = AppRun.next(main, AskBuyDetailActivity.class);
        assertEquals("1", detail.getIntent().getStringExtra("offerProductId"));
    }

    @Test
    public void videoGridTapOpensHotPlayerAtTheTappedVideo() {
        String uid = app.login("13800000012");
        app.post("/api/saveVideo", "{uid:'" + uid + "',video:'/files/seed/v1.mp4',content:'香樟树苗 ',type:'2',province_city_town:'浙江省_杭州市_萧山区'}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.home_video_rv);
        // One video is posted but the grid holds two items, with the posted video at row 1.
        AppRun.waitFor(() -> grid.getAdapter().getItemCount() == 2);
        View item = AppRun.row(grid, 1);
        // The content's trailing space is gone, the view count starts at 0, and the city is the
        // middle part of province_city_town, so 浙江省_杭州市_萧山区 shows as 杭州市.
        assertEquals("[香樟树苗, 0人观看, 杭州市]", AppRun.texts(item).toString());

        item.findViewById(R.id.homeVideoItem_group).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(HotVideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("videoId"));
        // The intent carries index 0 while the tapped grid row is 1, so the grid's positions sit
        // one ahead of the video list index.
        assertEquals(0, intent.getIntExtra("index", -1));
        assertTrue(intent.getStringExtra("videoList").contains("香樟树苗"));
        // The tap records a view, and the grid row refreshes to a count of 1.
        AppRun.waitFor(() -> AppRun.texts(AppRun.row(grid, 1)).contains("1人观看"));
    }

    @Test
    public void cityLabelLocatesOnceWithPermission() {
        // Both location permissions are granted up front, so the tap can locate.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        AMapLocation fix = new AMapLocation("gps");
        fix.setProvince("浙江省");
        fix.setCity("杭州市");
        fix.setDistrict("萧山区");
        fix.setLatitude(30.2);
        fix.setLongitude(120.2);
        // The location client returns this fix, and tearDown resets it.
        AMapLocationClient.testLocation = fix;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView city = main.findViewById(R.id.home_city);
        // Building the screen does not locate, so the label keeps its prompt until it is tapped.
        assertEquals("点击定位", city.getText().toString());

        city.performClick();
        AppRun.waitFor(() -> city.getText().toString().equals("杭州市"));
        // The detail string joins province, city and district with underscores, the same format
        // the posts use.
        assertEquals("浙江省_杭州市_萧山区", MyApplication.mLocationCityDetail);
    }

    @Test
    public void headerButtonsOpenTheirScreensAndLiveNeedsLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_header_live).performClick();
        // Live checks login, so the guest gets the toast and LoginActivity.
        assertEquals("请登录后再操作", ShadowToast.getTextOfLatestToast());
        AppRun.next(main, LoginActivity.class);

        main.findViewById(R.id.home_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.homeHeader_btn3).performClick();
        assertEquals(ShopActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.homeHeader_btn1).performClick();
        // The first header button passes videoType 2, and the default of 0 in the read tells a
        // missing extra apart.
        assertEquals(2, shadowOf(main).getNextStartedActivity().getIntExtra("videoType", 0));
        // The fourth recommend group gets its listener only after the home data loads.
        AppRun.waitFor(() -> main.findViewById(R.id.home_recommend_group4).hasOnClickListeners());
        main.findViewById(R.id.home_recommend_group4).performClick();
        assertEquals(AskBuyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.home_share).performClick();
        // Share shows a dialog fragment found by its tag instead of starting an activity.
        AppRun.dialog(main, "ShareDialogFragment");
    }

    @Test
    public void typeTwoBannerOpensTheServersPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager banner = main.findViewById(R.id.home_viewpager);
        AppRun.waitFor(() -> banner.getAdapter() != null);
        // false skips the page animation, so the pager is already on page 1 when it is laid out.
        banner.setCurrentItem(1, false); // the second seed banner, type 2
        // Measuring and laying out at 1080 by 400 gives the pages the positions that the loop
        // below compares.
        banner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 1080, 400);
        for (int i = 0; i < banner.getChildCount(); i++) {
            // The current page is the child whose left edge equals the pager's scroll offset, and
            // with 1080-wide pages, page 1 sits at 1080.
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) banner.getChildAt(i).performClick();
        }
        String url = AppRun.next(main, HomeWebViewActivity.class).getIntent().getStringExtra("webUrl");
        // A type 2 banner opens its stored page path on the local test server, so the URL carries
        // that server's port.
        assertEquals("http://127.0.0.1:" + app.server.port() + "/files/seed/banner2.html", url);
        // The page is fetched directly to check that the server serves it as HTML.
        try (Response page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertTrue(page.header("Content-Type").startsWith("text/html"));
            assertTrue(page.body().string().contains("<html>"));
        }
    }
}
