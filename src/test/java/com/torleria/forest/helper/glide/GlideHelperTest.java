/*
 * Logs in a test account, opens the invite screen, waits for the invite code to arrive from the
 * server, then taps save. It then checks that exactly one JPEG file landed in the public Pictures
 * directory and that the success toast appeared. An AppRun is created before the test and stopped
 * after it.
 */
package com.torleria.forest.helper.glide;

import static org.junit.Assert.assertEquals;

import android.os.Environment;
import android.widget.TextView;

import com.torleria.forest.AppRun;
import com.torleria.forest.R;
import com.torleria.forest.view.profile.InviteActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Saving a picture to the gallery: the invite QR code from the invite screen. */
@RunWith(RobolectricTestRunner.class)
public class GlideHelperTest {
    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void inviteQrCodeIsSavedToPictures() {
        app.login("13800000111");
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        TextView code = invite.findViewById(R.id.invite_code);
        // Save is tapped only once the code text starts with "SL", the sign that the server data
        // has been bound to the screen.
        AppRun.waitFor(() -> code.getText().toString().startsWith("SL"));
        invite.findViewById(R.id.invite_save).performClick();
        // The toast is waited for rather than read once, because the save can finish after the
        // click returns.
        AppRun.waitFor(() -> "保存到相册成功".equals(ShadowToast.getTextOfLatestToast()));
        // File.listFiles returns null when the directory does not exist, so in that case the
        // length check throws instead of failing an assertion.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .listFiles((dir, name) -> name.startsWith("JPEG_") && name.endsWith(".jpg"));
        assertEquals(1, saved.length);
    }
}
