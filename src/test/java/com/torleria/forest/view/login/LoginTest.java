package com.torleria.forest.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.torleria.forest.AppRun;
import com.torleria.forest.common.UserInfoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Logging in with the phone and the SMS code (J2). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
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
    public void smsCodeLoginStoresTheUser() {
        String uid = app.login("13800000001");
        assertFalse(uid.isEmpty());
        assertEquals(uid, UserInfoManager.getUserInfoBean().getUid());
        assertFalse(UserInfoManager.getUserSign().isEmpty());
    }
}
