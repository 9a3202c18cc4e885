/*
 * Runs the shares screen under Robolectric against the AppRun backend. One user publishes a video
 * and a product at fixed coordinates, and a second user shares both. The device location is then
 * set to those same coordinates, so each row shows a distance of zero. Tapping a row opens that
 * item's detail screen. The static location fields in MyApplication are shared across tests, so
 * tearDown resets them.
 */
package com.torleria.forest.view.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.torleria.forest.AppRun;
import com.torleria.forest.MyApplication;
import com.torleria.forest.R;
import com.torleria.forest.view.home.ProductDetailActivity;
import com.torleria.forest.view.home.VideoDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My shares: the shared video and product, with their distance from the user, open their details. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        // The location is static application state. It is reset so later tests do not inherit
        // these coordinates.
        MyApplication.mLat = "";
        MyApplication.mLon = "";
        app.stop();
    }

    @Test
    public void sharedVideoAndProductAreListed() {
        String author = app.login("13900000071");
        // The video and the product are each the first of their kind, so they get id 1, which the
        // shares below and the productId assertion rely on.
        app.post("/api/saveVideo", "{uid:'" + author + "',video:'/files/seed/v.mp4',title:'春景',lat:'30.16',lon:'120.26'}");
        app.post("/api/saveProduct", "{uid:'" + author + "',title:'桂花',lat:'30.16',lon:'120.26',skuList:[{title:'A',price:'100',stock:'5'}]}");
        String me = app.login("13900000072");
        // The shares are recorded under the second user, who is still logged in when the screen
        // opens.
        app.post("/api/share", "{uid:'" + me + "',video_id:'1'}");
        app.post("/api/share", "{uid:'" + me + "',product_id:'1'}");
        // The device location equals the items' own coordinates, so each distance is 0m.
        MyApplication.mLat = "30.16";
        MyApplication.mLon = "120.26";

        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        // The video list belongs to a page built after setup, so the test waits for the view to
        // exist before fetching it.
        AppRun.waitFor(() -> share.findViewById(R.id.collectVideo_ListView) != null);
        ListView videos = share.findViewById(R.id.collectVideo_ListView);
        AppRun.waitFor(() -> videos.getAdapter() != null && videos.getAdapter().getCount() == 1);
        // The row is built straight from the adapter, because no layout pass has run to create it
        // on screen.
        android.view.View video = videos.getAdapter().getView(0, null, videos);
        assertTrue(AppRun.texts(video).toString(), AppRun.texts(video).contains("距您0m"));
        videos.performItemClick(video, 0, 0);
        Intent detail = shadowOf(share).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.hasExtra("videoDetail"));

        ((TabLayout) share.findViewById(R.id.share_tabLayout)).getTabAt(1).select();
        // Selecting the second tab builds the product page, and its list is awaited the same way
        // as the video list.
        AppRun.waitFor(() -> share.findViewById(R.id.collectSearchProduct_rv) != null);
        RecyclerView products = share.findViewById(R.id.collectSearchProduct_rv);
        AppRun.waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 1);
        assertTrue(AppRun.texts(AppRun.row(products, 0)).contains("距您0m"));
        AppRun.row(products, 0).findViewById(R.id.shopProductItem_group).performClick();
        // The product detail receives the shared product's id as a string extra.
        assertEquals("1", AppRun.next(share, ProductDetailActivity.class).getIntent().getStringExtra("productId"));
    }

    @Test
    public void sharesNeedLogin() {
        // With no user logged in, the screen loads and then asks for login through a toast that
        // arrives later.
        Robolectric.buildActivity(ShareActivity.class).setup();
        AppRun.waitFor(() -> "请登录后查看分享的视频".equals(ShadowToast.getTextOfLatestToast()));
    }
}
