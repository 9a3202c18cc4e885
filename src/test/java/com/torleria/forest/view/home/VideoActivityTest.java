/*
 * Tests the video feed opened for category 2. Its three tab pages are tagged "f0" nearby, "f1"
 * category and "f2" followed, and each holds a ViewPager2 of videos. post seeds videos through the
 * same saveVideo post the app uses, and the search and comment tests reuse it. The pager and
 * firstVideo helpers wait first for the tab's fragment and view, then for the adapter, and only
 * then read pages. Login state decides both the visibility of the followed tab and whether likes
 * and follows go through.
 */
package com.torleria.forest.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.torleria.forest.AppRun;
import com.torleria.forest.MyApplication;
import com.torleria.forest.R;
import com.torleria.forest.common.UserInfoManager;
import com.torleria.forest.view.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The category video feed, its nearby tab, and liking and following from it. */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    private AppRun app;
    /**
     * uid of the author of the two videos from setUp: "香樟基地" in category 2 and "画眉鸟" in category
     * 3.
     */
    private String author;

    @Before
    public void setUp() {
        app = new AppRun();
        author = app.login("13800000121");
        post(app, author, "香樟基地", "2");
        post(app, author, "画眉鸟", "3");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** A video of the author, as the publish job saves it. */
    static void post(AppRun app, String uid, String content, String type) {
        // Every seeded video is placed in 杭州市, so the nearby test's one video in another city can
        // be told apart.
        app.post("/api/saveVideo", "{uid:'" + uid + "',video:'/files/seed/v.mp4',image:'/files/seed/v.png',title:'苗木',content:'"
                + content + "',type:'" + type + "',province_city_town:'浙江省_杭州市_萧山区'}");
    }

    /** The video pager of the feed's tab page (tag "f0" nearby, "f1" category, "f2" followed), once loaded. */
    private static ViewPager2 pager(VideoActivity feed, String tag) {
        // requireView throws while the fragment has no view, so the wait covers both the fragment
        // and its view.
        AppRun.waitFor(() -> feed.getSupportFragmentManager().findFragmentByTag(tag) != null
                && feed.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        ViewPager2 pager = feed.getSupportFragmentManager().findFragmentByTag(tag).requireView().findViewById(R.id.videoPlayViewPager);
        AppRun.waitFor(() -> pager.getAdapter() != null);
        return pager;
    }

    /** The first page of the category tab of the feed the home button opens for category 2. */
    static View firstVideo(VideoActivity feed) {
        // Child 0 of a ViewPager2 is its internal RecyclerView, so row 0 is the first page's view.
        return AppRun.row((RecyclerView) pager(feed, "f1").getChildAt(0), 0);
    }

    static VideoActivity open() {
        // videoType is passed as an int. It picks the category the feed opens on.
        return Robolectric.buildActivity(VideoActivity.class, new Intent().putExtra("videoType", 2)).setup().get();
    }

    @Test
    public void categoryFeedShowsItsVideosAndCountsTheView() {
        app.login("13800000122");
        VideoActivity feed = open();
        // The second tab is labelled for category 2.
        assertEquals("绿化苗木板块", ((TextView) feed.findViewById(R.id.videoTab2_text)).getText().toString());
        // The followed tab is visible because a user is logged in. It is invisible for a guest.
        assertEquals(View.VISIBLE, feed.findViewById(R.id.videoTab3_text).getVisibility());
        View video = firstVideo(feed);
        // The author's display name is "花木用户" followed by the uid. The district comes from
        // province_city_town.
        assertTrue(AppRun.texts(video).containsAll(java.util.List.of("花木用户" + author, "香樟基地", "#苗木", "萧山区")));
        // Showing the first video counts one browse on the server, which the test polls for.
        AppRun.waitFor(() -> app.post("/api/getVideoById", "{id:'1'}").get("browernumber").getAsInt() == 1);
    }

    @Test
    public void likeAndFollowFromTheFeed() {
        // This third video is newer than "香樟基地" and comes first in the feed, so the like and
        // follow below act on it.
        post(app, author, "红枫苗圃", "2");
        String viewer = app.login("13800000122");
        VideoActivity feed = open();
        View video = firstVideo(feed);
        video.findViewById(R.id.videoItem_love_group).performClick();
        TextView likes = video.findViewById(R.id.videoItem_love_number);
        // The like count updates at once after the tap, without waiting for the server.
        assertEquals("1", likes.getText().toString());
        video.findViewById(R.id.videoItem_attention).performClick();
        // Following the author hides the follow button with INVISIBLE, not GONE.
        AppRun.waitFor(() -> video.findViewById(R.id.videoItem_attention).getVisibility() == View.INVISIBLE);
        ViewPager2 pager = pager(feed, "f1");
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        // Row 0 must still show the liked "红枫苗圃" with its count of 1.
        assertTrue(AppRun.texts(AppRun.row(pages, 0)).containsAll(java.util.List.of("红枫苗圃", "1")));
        // Switching without smooth scroll binds page 1 at once, so its row can be read right away.
        pager.setCurrentItem(1, false);
        assertTrue(AppRun.texts(AppRun.row(pages, 1)).contains("香樟基地"));
        assertEquals(1, app.post("/api/getMyLikeVideoList", "{uid:'" + viewer + "'}").get("totalCount").getAsInt());
        // One like and one follow must each appear once in the viewer's server lists.
        assertEquals(1, app.post("/api/getAttentionUserList", "{uid:'" + viewer + "'}").get("totalCount").getAsInt());
    }

    @Test
    public void followedTabShowsOnlyFollowedAuthors() {
        // A second author's video must not reach the followed tab.
        VideoActivityTest.post(app, app.login("13800000123"), "紫薇园", "2");
        String viewer = app.login("13800000122");
        app.post("/api/attentionUser", "{uid:'" + viewer + "',member_id:'" + author + "'}");
        VideoActivity feed = open();
        feed.findViewById(R.id.videoTab3_text).performClick();
        // The followed author has two videos, one in category 2 and one in category 3. Both count,
        // so the followed tab ignores the category.
        assertEquals(2, pager(feed, "f2").getAdapter().getItemCount());
    }

    @Test
    public void nearbyTabListsVideosOfTheLocatedCity() {
        app.post("/api/saveVideo", "{uid:'" + author + "',video:'/files/seed/v.mp4',content:'沭阳花木',type:'2',province_city_town:'江苏省_宿迁市_沭阳县'}");
        MyApplication.mLocationCity = "宿迁市"; // as the home tab's location fix sets it: the city alone
        VideoActivity feed = open();
        feed.findViewById(R.id.videoTab1_text).performClick();
        ViewPager2 pager = pager(feed, "f0");
        // Only the one video whose city matches is listed. Every other seeded video is in 杭州市.
        assertEquals(1, pager.getAdapter().getItemCount());
        assertTrue(AppRun.texts(AppRun.row((RecyclerView) pager.getChildAt(0), 0)).contains("沭阳花木"));
    }

    @Test
    public void guestsMustLogInToLikeOrFollow() {
        UserInfoManager.clearUserInfo();
        VideoActivity feed = open();
        // The followed tab is hidden for a guest.
        assertEquals(View.INVISIBLE, feed.findViewById(R.id.videoTab3_text).getVisibility());
        View video = firstVideo(feed);
        video.findViewById(R.id.videoItem_love_group).performClick();
        assertEquals("请登录后继续操作", ShadowToast.getTextOfLatestToast());
        // The like tap both shows the toast and starts LoginActivity.
        AppRun.next(feed, LoginActivity.class);
        video.findViewById(R.id.videoItem_attention).performClick();
        // The follow tap gets the same toast.
        assertEquals("请登录后继续操作", ShadowToast.getTextOfLatestToast());
    }
}
