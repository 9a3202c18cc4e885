/*
 * Logs in before each test, then opens SendImageActivity in video mode and its media source
 * chooser. In video mode the chooser must hide the picture and photo entries and show the video
 * entry. Its gallery_photo entry must start TcVideoRecordActivity with the recorder settings
 * carried as intent extras, after which the chooser closes. An AppRun is created and stopped
 * around each test.
 */
package com.torleria.forest.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.torleria.forest.AppRun;
import com.torleria.forest.R;
import com.torleria.forest.view.issue.SendImageActivity;
import com.torleria.forest.view.issue.video.TcVideoRecordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Choosing where a post's media comes from on the publish screen: video mode and the recorder's settings
 * (each option's flow is driven in view/issue/SendImageActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryDialogTest {
    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
        app.login("13800000091");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void videoPostOffersVideosAndRecordingWithItsSettings() {
        SendImageActivity screen = Robolectric.buildActivity(SendImageActivity.class,
                new Intent().putExtra("sendType", "video").putExtra("selectType", 2)).setup().get();
        screen.findViewById(R.id.sendImage_video).performClick();
        View dialog = AppRun.dialog(screen, "GalleryDialog");
        assertEquals(View.GONE, dialog.findViewById(R.id.gallery_picture).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.gallery_tickPhoto).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.gallery_video).getVisibility());
        // In video mode, the test expects the gallery_photo entry to start the recorder rather
        // than the camera.
        dialog.findViewById(R.id.gallery_photo).performClick();
        Intent record = shadowOf(screen).getNextStartedActivity();
        assertEquals(TcVideoRecordActivity.class.getName(), record.getComponent().getClassName());
        // Durations are in milliseconds: 5000 is a 5 s minimum and 60000 a 60 s maximum. The
        // default of 0 makes a missing extra fail.
        assertEquals(5000, record.getIntExtra("record_config_min_duration", 0));
        assertEquals(60000, record.getIntExtra("record_config_max_duration", 0));
        assertEquals(2, record.getIntExtra("record_config_recommend_quality", 0));
        // The default false makes a missing extra fail; the recorder must be told to go on to the
        // editor.
        assertTrue(record.getBooleanExtra("record_config_go_editer", false));
        // The chooser's removal is a fragment transaction, so it is waited for rather than checked
        // at once.
        AppRun.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("GalleryDialog") == null);
    }
}
