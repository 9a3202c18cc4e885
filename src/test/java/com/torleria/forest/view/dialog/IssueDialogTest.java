/*
 * Opens VideoActivity with videoType 2 and taps its create button to show the publish chooser.
 * When logged in, the video entry must start SendImageActivity with sendType "video" and
 * selectType 2 and then close the chooser. When logged out, the image entry must show a toast and
 * open LoginActivity instead. chooser() and feed() are setup shared by both tests.
 */
package com.torleria.forest.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.torleria.forest.AppRun;
import com.torleria.forest.R;
import com.torleria.forest.view.home.VideoActivity;
import com.torleria.forest.view.issue.SendImageActivity;
import com.torleria.forest.view.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The publish chooser from the video feed's create button. */
@RunWith(RobolectricTestRunner.class)
public class IssueDialogTest {
    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private static View chooser(VideoActivity feed) {
        // The create button may not exist yet at setup, and findViewById returns null until it
        // does, so its presence is waited for.
        AppRun.waitFor(() -> feed.findViewById(R.id.video_create) != null);
        feed.findViewById(R.id.video_create).performClick();
        return AppRun.dialog(feed, "IssueDialog");
    }

    private static VideoActivity feed() {
        // videoType is read by the feed as it is created. The logged-in test then expects
        // selectType 2 on the form it opens.
        return Robolectric.buildActivity(VideoActivity.class, new Intent().putExtra("videoType", 2)).setup().get();
    }

    @Test
    public void publishVideoOpensTheFormWithItsType() {
        app.login("13800000101");
        VideoActivity feed = feed();
        chooser(feed).findViewById(R.id.issueSendVideo).performClick();
        Intent form = shadowOf(feed).getNextStartedActivity();
        assertEquals(SendImageActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("video", form.getStringExtra("sendType"));
        // The default of 0 makes a missing selectType fail.
        assertEquals(2, form.getIntExtra("selectType", 0));
        AppRun.waitFor(() -> feed.getSupportFragmentManager().findFragmentByTag("IssueDialog") == null);
    }

    @Test
    public void loggedOutIsSentToLogin() {
        // No login is made in this test, so the fresh AppRun leaves the user logged out.
        VideoActivity feed = feed();
        chooser(feed).findViewById(R.id.issueSendImage).performClick();
        assertEquals("请先登录后再发布", ShadowToast.getTextOfLatestToast());
        // The logged-out tap must both warn and start LoginActivity.
        AppRun.next(feed, LoginActivity.class);
    }
}
