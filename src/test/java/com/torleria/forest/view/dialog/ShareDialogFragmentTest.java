/*
 * Opens the share dialog from the home tab's share button and checks its title, then taps each
 * target in turn. WeChat is not installed, so a toast asks for it. The QQ share ends without any
 * toast and leaves the dialog open. Cancel then closes the dialog. An AppRun is created and
 * stopped around the test.
 */
package com.torleria.forest.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import com.torleria.forest.AppRun;
import com.torleria.forest.R;
import com.torleria.forest.view.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sharing the app from the home tab: no WeChat on this host, QQ's stand-in cancels. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogFragmentTest {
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
    public void shareAppFromHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_share).performClick();
        View dialog = AppRun.dialog(main, "ShareDialogFragment");
        assertEquals("分享《花木森林》到", ((TextView) dialog.findViewById(R.id.shareDialog_title)).getText().toString());

        dialog.findViewById(R.id.shareDialog_wechat).performClick();
        assertEquals("请安装微信后继续分享", ShadowToast.getTextOfLatestToast());
        // Clearing the recorded toasts means the count below covers only the QQ tap.
        ShadowToast.reset();
        dialog.findViewById(R.id.shareDialog_qq).performClick();
        AppRun.waitFor(() -> true);
        assertEquals(0, ShadowToast.shownToastCount());
        // A QQ share that ends this way must not close the dialog, so the cancel button is still
        // reachable.
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("ShareDialogFragment"));

        dialog.findViewById(R.id.shareDialog_cancel).performClick();
        // Dismissal is a fragment transaction, so the tag's removal is waited for.
        AppRun.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("ShareDialogFragment") == null);
    }
}
