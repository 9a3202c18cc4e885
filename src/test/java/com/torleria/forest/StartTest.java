/*
 * Drives the app's start under Robolectric: a splash screen whose agreement dialog decides whether
 * the login flag is set and whether the tab host opens. Each test builds its own SplashActivity.
 * An AppRun is created before each test and stopped after it, and backs the server-filled parts,
 * while AppRun.waitFor and AppRun.next supply the condition waits and the lookup of the following
 * screen. All three tests read the shared SettingManager login flag, and each reads it only after
 * the splash reports that it is finishing, so the answer has been handled by then.
 */
package com.torleria.forest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.torleria.forest.base.BaseLazyFragment;
import com.torleria.forest.common.SettingManager;
import com.torleria.forest.view.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

/** The start: splash, the agreement dialog, then the tab host filled from the server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private static View agreement(SplashActivity splash) {
        // The dialog is added by a fragment transaction that may not have run when setup()
        // returns, so the tag is looked up under waitFor first. The cast and requireView below
        // would fail on a null fragment.
        AppRun.waitFor(() -> splash.getSupportFragmentManager().findFragmentByTag("AgreementDialog") != null);
        DialogFragment dialog = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("AgreementDialog");
        return dialog.requireView();
    }

    @Test
    public void acceptedAgreementOpensMainScreenFilledFromServer() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        agreement(splash).findViewById(R.id.agreement_accept).performClick();
        AppRun.waitFor(splash::isFinishing);
        // Accepting is what sets the login flag. It is checked only after isFinishing turns true,
        // so the click has been fully handled.
        assertTrue(SettingManager.getIsLogin());

        MainActivity main = AppRun.next(splash, MainActivity.class);
        ViewPager banner = main.findViewById(R.id.home_viewpager);
        // The banner adapter appearing with at least one page shows that the home data has come
        // back from the server. The tab checks below run only after that.
        AppRun.waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() > 0);

        ViewPager tabs = main.findViewById(R.id.main_viewpager);
        assertEquals(4, tabs.getAdapter().getCount());
        // Counts only lazy fragments whose view has been created, so a result of 4 means every tab
        // page was built and not merely attached.
        long shown = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BaseLazyFragment && f.getView() != null).count();
        assertEquals(4, shown);
    }

    @Test
    public void backTwiceDuringTheCountdownOpensNothing() {
        // With the login flag already set, the splash skips the agreement dialog and goes straight
        // to its countdown.
        SettingManager.setAlreadyLogin();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        splash.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        splash.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(splash.isFinishing());
        // The splash is destroyed first and the main looper is then idled for 3 seconds, so any
        // delayed countdown callback gets its chance to run. A null next activity shows that the
        // exit cancelled the launch of the next screen.
        controller.pause().stop().destroy();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertNull(Shadows.shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void refusedAgreementExits() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        agreement(splash).findViewById(R.id.agreement_refuse).performClick();
        AppRun.waitFor(splash::isFinishing);
        assertFalse(SettingManager.getIsLogin());
        // Refusing must leave the flag unset and start no other screen.
        assertNull(Shadows.shadowOf(splash).getNextStartedActivity());
    }
}
