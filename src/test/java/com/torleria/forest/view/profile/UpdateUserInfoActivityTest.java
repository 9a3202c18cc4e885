/*
 * Runs the screen that edits one user field under Robolectric against the AppRun backend. The
 * updateType extra picks which field is edited. The tests cover a nickname change, the checks on
 * an empty description, and the phone flow: its checks on the device, a wrong code refused by the
 * server, and a change made with the code the server issued. Results are verified by logging in
 * again, which reloads the stored user details from the server.
 */
package com.torleria.forest.view.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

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

/** Editing the nickname (as the mine tab opens it), the phone and the description. */
@RunWith(RobolectricTestRunner.class)
public class UpdateUserInfoActivityTest {
    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private static UpdateUserInfoActivity open(String type) {
        // The updateType extra chooses the mode: these tests use 1 for nickname, 2 for phone and 3
        // for description, as their assertions show.
        return Robolectric.buildActivity(UpdateUserInfoActivity.class, new Intent().putExtra("updateType", type)).setup().get();
    }

    private static void type(UpdateUserInfoActivity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    @Test
    public void nicknameIsUpdated() {
        app.login("13900000041");
        UpdateUserInfoActivity edit = open("1");
        assertTrue(AppRun.texts(edit.findViewById(R.id.updateUserInfo_titleView)).contains("更新昵称"));
        type(edit, R.id.updateUserInfo_inputNickname, "苗圃老王");
        edit.findViewById(R.id.updateUserInfo_btn).performClick();
        AppRun.waitFor(edit::isFinishing);
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        // Logs in again to reload the stored user details, so the new nickname is read from the
        // server and not from the edit screen.
        app.login("13900000041");
        assertEquals("苗圃老王", UserInfoManager.getUserInfoDetailBean().getNickname());
    }

    @Test
    public void phoneAndDescriptionChecksAndPhoneChange() {
        // With no user logged in, submit is refused before any field is checked.
        open("1").findViewById(R.id.updateUserInfo_btn).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        app.login("13900000042");
        UpdateUserInfoActivity desc = open("3");
        desc.findViewById(R.id.updateUserInfo_btn).performClick();
        assertEquals("描述不能为空", ShadowToast.getTextOfLatestToast());

        UpdateUserInfoActivity phone = open("2");
        phone.findViewById(R.id.updateUserInfo_sendAuthCode).performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.updateUserInfo_inputPhone, "13900000042");
        phone.findViewById(R.id.updateUserInfo_sendAuthCode).performClick();
        // Entering the number already on the account fails on the device before any code is
        // requested.
        assertEquals("新号码不能和旧号码相同", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.updateUserInfo_inputPhone, "13900000043");
        phone.findViewById(R.id.updateUserInfo_btn).performClick();
        // Submit checks that the code field is filled only after the phone checks have passed.
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.updateUserInfo_authCode, "000000");
        phone.findViewById(R.id.updateUserInfo_btn).performClick();
        // A wrong code passes the device checks and is rejected by the server, so the failure
        // toast arrives later and the screen stays open.
        AppRun.waitFor(() -> "更新失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        phone.findViewById(R.id.updateUserInfo_sendAuthCode).performClick();
        // Sending now makes the server issue a code, and the test reads that exact code from the
        // server instead of guessing one.
        AppRun.waitFor(() -> app.server.lastCode("13900000043") != null);
        type(phone, R.id.updateUserInfo_authCode, app.server.lastCode("13900000043"));
        phone.findViewById(R.id.updateUserInfo_btn).performClick();
        AppRun.waitFor(phone::isFinishing);
        // The account now answers to the new number, so the login uses it and the stored phone
        // matches.
        app.login("13900000043");
        assertEquals("13900000043", UserInfoManager.getUserInfoDetailBean().getPhone());
    }
}
