/*
 * Checks two app-wide reactions through real activities. A user deleted on the server is sent to
 * LoginActivity when a screen next asks about them, and MyApplication.isFront follows activity
 * starts and stops. Each test gets a fresh AppRun, which is stopped afterwards.
 */
package com.torleria.forest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.torleria.forest.view.MainActivity;
import com.torleria.forest.view.login.LoginActivity;
import com.torleria.forest.view.profile.InviteActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** App-wide behaviour: forced re-login and front/back tracking. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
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
    public void unknownUserIsSentToLogin() {
        String uid = app.login("13800000121");
        // The account is deleted only on the server; the app still holds the uid from login.
        app.post("/api/delAccount", "{uid:'" + uid + "'}");
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        // peekNextStartedActivity does not consume the intent, so next can still read it and check
        // that it is LoginActivity.
        AppRun.waitFor(() -> shadowOf(invite).peekNextStartedActivity() != null);
        AppRun.next(invite, LoginActivity.class);
    }

    @Test
    public void frontAndBackFollowTheStartedScreens() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(MyApplication.isFront);
        // After pause and stop no screen is started, so isFront turns false.
        main.pause().stop();
        assertFalse(MyApplication.isFront);
        // start alone, without resume, is enough to set isFront back to true.
        main.start();
        assertTrue(MyApplication.isFront);
    }
}
