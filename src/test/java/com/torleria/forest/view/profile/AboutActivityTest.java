/*
 * Opens the about screen and follows its links: the version label, the user agreement in
 * WebUrlActivity with its title and URL, and the third-party SDK list. It then takes the title bar
 * menu on to the version check, which finishes the about screen.
 */
package com.torleria.forest.view.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.torleria.forest.AppRun;
import com.torleria.forest.R;
import com.torleria.forest.view.login.WebUrlActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** About: version, the agreements, the third-party SDK list, and on to the version check. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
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
    public void aboutShowsVersionAgreementsAndSdkList() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("V1.8.4", ((TextView) about.findViewById(R.id.about_appVersion)).getText().toString());
        about.findViewById(R.id.about_agreement1).performClick();
        WebUrlActivity web = AppRun.next(about, WebUrlActivity.class);
        assertEquals("用户使用协议", web.getIntent().getStringExtra("title"));
        // The expected URL is the app_serve_url string resource, read through the activity so it
        // matches the build's resources.
        assertEquals(about.getString(R.string.app_serve_url), web.getIntent().getStringExtra("url"));
        about.findViewById(R.id.about_agreement3).performClick();
        // The SDK list screen is checked by collecting every text under its content view.
        assertTrue(AppRun.texts(AppRun.next(about, OtherSdkActivity.class).findViewById(android.R.id.content)).toString().contains("微信开放平台SDK"));

        about.findViewById(R.id.about_titleView).findViewById(R.id.titleView_menuText).performClick();
        VersionActivity version = AppRun.next(about, VersionActivity.class);
        // Opening the version check finishes the about screen.
        assertTrue(about.isFinishing());
        TextView hint = version.findViewById(R.id.version_hint);
        // The hint changes after the version check answers; with no newer version the update
        // button stays hidden.
        AppRun.waitFor(() -> "已经是最新版本了".equals(hint.getText().toString()));
        assertEquals(android.view.View.GONE, version.findViewById(R.id.version_update).getVisibility());
    }
}
