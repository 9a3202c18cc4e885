/*
 * Tests the hot-video player opened at a chosen position in a video list. setUp has one author
 * post two videos, and the list endpoint returns them newest first, so index 0 is video 2 and
 * index 1 is video 1. open rebuilds the intent that the home grid sends, and page reads a page
 * view from the ViewPager2's inner RecyclerView. Whoever is logged in when open runs decides
 * whether the viewer is the author, another user or a guest.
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
import com.torleria.forest.R;
import com.torleria.forest.common.UserInfoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The hot-video player the home grid opens at the tapped video. */
@RunWith(RobolectricTestRunner.class)
public class HotVideoActivityTest {
    private AppRun app;
    private String author;

    @Before
    public void setUp() {
        app = new AppRun();
        author = app.login("13800000151");
        VideoActivityTest.post(app, author, "香樟基地", "2");
        VideoActivityTest.post(app, author, "红枫苗圃", "3");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The player with the extras the home grid puts for a tap on the video at index. */
    private HotVideoActivity open(int index) {
        String list = app.post("/api/getVideoList", "{}").get("dataList").toString();
        // videoId is 2 - index to match that order, so index 1 gives video 1.
        Intent intent = new Intent().putExtra("videoId", String.valueOf(2 - index)).putExtra("videoType", 0)
                .putExtra("page", 1).putExtra("index", index).putExtra("videoList", list);
        return Robolectric.buildActivity(HotVideoActivity.class, intent).setup().get();
    }

    private static View page(HotVideoActivity hot, int position) {
        // ViewPager2 keeps its pages in a RecyclerView that is its first child, and position is an
        // adapter position.
        return AppRun.row((RecyclerView) ((ViewPager2) hot.findViewById(R.id.hotVideo_viewPager)).getChildAt(0), position);
    }

    @Test
    public void playsFromTheTappedVideoAndLikesIt() {
        String viewer = app.login("13800000152");
        HotVideoActivity hot = open(1);
        // The pager starts on the index extra, not on page 0.
        assertEquals(1, ((ViewPager2) hot.findViewById(R.id.hotVideo_viewPager)).getCurrentItem());
        View video = page(hot, 1);
        assertTrue(AppRun.texts(video).contains("香樟基地"));
        // Opening the video records one view on the backend, which is read back through
        // getVideoById.
        AppRun.waitFor(() -> app.post("/api/getVideoById", "{id:'1'}").get("browernumber").getAsInt() == 1);
        assertEquals(View.VISIBLE, hot.findViewById(R.id.hotVideo_create).getVisibility());

        video.findViewById(R.id.videoItem_love_group).performClick();
        // The like count updates on screen at once, while the stored like is awaited separately.
        assertEquals("1", ((TextView) video.findViewById(R.id.videoItem_love_number)).getText().toString());
        AppRun.waitFor(() -> app.post("/api/getMyLikeVideoList", "{uid:'" + viewer + "'}").get("totalCount").getAsInt() == 1);
    }

    @Test
    public void guestMustLogInToLikeAndNobodyFollowsThemselves() {
        HotVideoActivity own = open(0);
        // The author is still logged in from setUp and video 2 is theirs, so following is refused.
        page(own, 0).findViewById(R.id.videoItem_attention).performClick();
        assertEquals("不能关注自己", ShadowToast.getTextOfLatestToast());
        UserInfoManager.clearUserInfo();
        HotVideoActivity guest = open(0);
        page(guest, 0).findViewById(R.id.videoItem_love_group).performClick();
        assertEquals("请登录后再关注", ShadowToast.getTextOfLatestToast());
    }
}
