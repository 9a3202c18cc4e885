/*
 * Drives the feed's share sheet under Robolectric. Each test opens VideoActivity, taps the first
 * video's share button and works the dialog it finds by fragment tag. setUp logs in a poster and
 * posts one video through VideoActivityTest.post, so the feed always has a first item. Each test
 * then logs in its own viewer, or clears the user, before it opens the feed. Results are checked
 * both on screen (toasts, label text, the next started activity) and on the server through
 * app.post.
 */
package com.torleria.forest.view.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torleria.forest.AppRun;
import com.torleria.forest.R;
import com.torleria.forest.common.UserInfoManager;
import com.torleria.forest.view.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** Reporting, collecting and sharing a video from the feed's share sheet. */
@RunWith(RobolectricTestRunner.class)
public class VideoShareDialogFragmentTest {
    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
        // The id returned by app.login is used directly as the post's owner. The viewer logged in
        // later by a test is a different account from this poster.
        VideoActivityTest.post(app, app.login("13800000141"), "香樟基地", "2");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * The share button must be clicked first, because AppRun.dialog can find the dialog by its tag
     * only after the click has shown it.
     */
    private static View sheet(VideoActivity feed) {
        VideoActivityTest.firstVideo(feed).findViewById(R.id.videoItem_share).performClick();
        return AppRun.dialog(feed, "VideoShareDialogFragment");
    }

    @Test
    public void reportsCollectsAndSharesTheVideo() {
        String viewer = app.login("13800000142");
        VideoActivity feed = VideoActivityTest.open();
        View sheet = sheet(feed);
        sheet.findViewById(R.id.shareVideoDialog_report).performClick();
        Intent report = Shadows.shadowOf(feed).getNextStartedActivity();
        assertEquals("2", report.getStringExtra("reportType"));
        assertEquals("1", report.getStringExtra("reportId"));

        TextView collect = sheet.findViewById(R.id.shareVideoDialog_collect_text);
        assertEquals("收藏", collect.getText().toString());
        sheet.findViewById(R.id.shareVideoDialog_collect).performClick();
        // The label is awaited before the toast is read, because the collected state appears only
        // after the request answers.
        AppRun.waitFor(() -> collect.getText().toString().equals("已收藏"));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        sheet.findViewById(R.id.shareVideoDialog_wechat).performClick();
        // The server counts are read only after the sheet is gone. By then each of the viewer's
        // two lists must hold exactly the one seeded video.
        AppRun.waitFor(() -> feed.getSupportFragmentManager().findFragmentByTag("VideoShareDialogFragment") == null);
        assertEquals(1, app.post("/api/getShareVideoList", "{uid:'" + viewer + "'}").get("totalCount").getAsInt());
        assertEquals(1, app.post("/api/getCollectVideoList", "{uid:'" + viewer + "'}").get("totalCount").getAsInt());
    }

    @Test
    public void guestsMustLogInToCollect() {
        // Clearing the stored user makes the viewer a guest, while the video posted in setUp stays
        // on the server.
        UserInfoManager.clearUserInfo();
        VideoActivity feed = VideoActivityTest.open();
        sheet(feed).findViewById(R.id.shareVideoDialog_collect).performClick();
        assertEquals("请登录后再操作", ShadowToast.getTextOfLatestToast());
        AppRun.next(feed, LoginActivity.class);
    }
}
