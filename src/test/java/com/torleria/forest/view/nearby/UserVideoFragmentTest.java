/*
 * Covers the video grids on a member's home page and the UserVideoActivity feed they open. The
 * user position in MyApplication is pinned to the same point the posted videos use. The video and
 * videoOfB helpers post videos through the backend; the videos helper opens a home page and waits
 * for a given number of grid cells. The tests check four things: a visitor sees no delete button
 * and a zero-metre distance, the owner can delete, opening the feed raises the video's view count,
 * and the liked-videos feed loads past its first page.
 */
package com.torleria.forest.view.nearby;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.torleria.forest.AppRun;
import com.torleria.forest.MyApplication;
import com.torleria.forest.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A member's videos on their home page (N5) and the full-screen feed they open. */
@RunWith(RobolectricTestRunner.class)
public class UserVideoFragmentTest {
    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
        // The position equals the videos' lat/lon, 30.27/120.15, so the feed's distance comes out
        // as 0 m.
        MyApplication.mLat = "30.27";
        MyApplication.mLon = "120.15";
    }

    @After
    public void tearDown() {
        // The position is static, so it is reset to empty to keep it out of other test classes.
        MyApplication.mLat = "";
        MyApplication.mLon = "";
        app.stop();
    }

    private String videoOfB() {
        String b = app.login("13800000002");
        video(b, "红枫基地");
        return b;
    }

    private void video(String uid, String title) {
        // The video and cover URLs point at the AppRun server's seed files, so the app can load
        // them.
        String files = "http://127.0.0.1:" + app.server.port() + "/files/seed/";
        app.post("/api/saveVideo", "{uid:'" + uid + "',title:'" + title + "',content:'新到一批红枫',video:'" + files + "v.mp4',image:'"
                + files + "v.png',province_city_town:'浙江省_杭州市_西湖区',lat:'30.27',lon:'120.15'}");
    }

    private static RecyclerView videos(String memberId, int count) {
        UserHomeActivity home = Robolectric.buildActivity(UserHomeActivity.class, new Intent().putExtra("memberId", memberId)).setup().get();
        // The grid can be null until the video tab is shown, so both the lookup and the count sit
        // inside the wait.
        AppRun.waitFor(() -> home.findViewById(R.id.userVideoRecyclerView) != null
                && ((RecyclerView) home.findViewById(R.id.userVideoRecyclerView)).getChildCount() == count);
        return home.findViewById(R.id.userVideoRecyclerView);
    }

    @Test
    public void videoOpensTheFeedWithItsDistance() {
        String b = videoOfB();
        app.login("13800000001");
        RecyclerView grid = videos(b, 1);
        // Hidden because the viewer, the first user, is not the video's owner.
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.mUserVideoItemDelete).getVisibility());
        grid.getChildAt(0).findViewById(R.id.mUserVideoItem_image).performClick();
        UserVideoActivity feed = AppRun.next((android.app.Activity) grid.getContext(), UserVideoActivity.class);
        AppRun.waitFor(() -> feed.findViewById(R.id.videoItem_distance) != null);
        assertEquals("距离您0m", ((TextView) feed.findViewById(R.id.videoItem_distance)).getText().toString());
    }

    @Test
    public void ownerDeletesOwnVideo() {
        String b = videoOfB();
        // b is still logged in from videoOfB, so this is the owner's own page with a working
        // delete button.
        RecyclerView grid = videos(b, 1);
        grid.getChildAt(0).findViewById(R.id.mUserVideoItemDelete).performClick();
        AppRun.waitFor(() -> grid.getChildCount() == 0);
        // A totalCount of zero shows the deletion reached the backend, not only the grid.
        assertEquals(0, app.post("/api/getMyVideoList", "{uid:'" + b + "'}").get("totalCount").getAsInt());
    }

    @Test
    public void firstVideoOpenedInTheFeedIsCountedAsViewed() {
        String b = videoOfB();
        video(b, "桂花基地");
        RecyclerView grid = videos(b, 2);
        grid.getChildAt(1).findViewById(R.id.mUserVideoItem_image).performClick(); // the older, 红枫基地
        AppRun.next((android.app.Activity) grid.getContext(), UserVideoActivity.class);
        // Video id '1' is the first one saved; a count of exactly one shows that opening the feed
        // counted it once.
        AppRun.waitFor(() -> app.post("/api/getVideoById", "{id:'1'}").get("browernumber").getAsInt() == 1);
    }

    @Test
    public void likedVideoOpensAFeedThatPagesOnThroughTheLikedVideos() {
        String b = app.login("13800000002");
        // Eleven videos are one more than the ten rows the liked grid is expected to hold at
        // first.
        for (int i = 1; i <= 11; i++) video(b, "红枫" + i);
        String a = app.login("13800000001");
        // Video ids 1 to 11 follow the posting order above, so every video posted is liked.
        for (int i = 1; i <= 11; i++) app.post("/api/like", "{uid:'" + a + "',video_id:'" + i + "'}");
        UserHomeActivity home = Robolectric.buildActivity(UserHomeActivity.class, new Intent().putExtra("memberId", a)).setup().get();
        TabLayout tabs = home.findViewById(R.id.userHome_tabLayout);
        // Three tabs are awaited before index 2, the liked-videos tab, is selected.
        AppRun.waitFor(() -> tabs.getTabCount() == 3);
        tabs.getTabAt(2).select();
        AppRun.waitFor(() -> home.findViewById(R.id.userLikeVideo_rv) != null);
        RecyclerView liked = AppRun.rows(home.findViewById(R.id.userLikeVideo_rv), 10);
        // Row 9 is the last of the ten first-page rows, so reaching 11 items depends on the feed
        // loading more.
        AppRun.row(liked, 9).findViewById(R.id.mUserVideoItem_image).performClick();
        ViewPager2 feed = AppRun.next(home, UserVideoActivity.class).findViewById(R.id.userVideo_viewPager);
        AppRun.waitFor(() -> feed.getAdapter().getItemCount() == 11); // the liked list's page 2 follows
    }
}
