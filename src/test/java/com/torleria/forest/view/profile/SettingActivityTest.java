/*
 * Runs the settings screen under Robolectric against the AppRun backend. The screen behaves
 * differently with and without a logged-in user. The logout row becomes a login entry once no user
 * is stored, and both account deletion and online support need a user. Deleting the account goes
 * through a confirmation dialog and is checked on the server afterwards. The support menu leads
 * either to a phone-number dialog or to a chat screen, and the chat screen opens only once logged
 * in.
 */
package com.torleria.forest.view.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.torleria.forest.AppRun;
import com.torleria.forest.R;
import com.torleria.forest.common.UserInfoManager;
import com.torleria.forest.view.login.LoginActivity;
import com.torleria.forest.view.message.ChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Settings: its rows, clearing the cache, contacting the platform, logging out, deleting the account. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private static SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static String text(SettingActivity s, int id) {
        return ((TextView) s.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsOpenTheirPagesAndLogoutClearsTheUser() {
        app.login("13900000021");
        SettingActivity s = open();
        // An exact label, so any change to how the version name is shown fails this assertion.
        assertEquals("V1.8.4", text(s, R.id.setting_version_name));
        // The two arrays run in parallel, so row i must start page i. Each getNextStartedActivity
        // call takes that intent off the queue, so every pass sees only its own.
        int[] rows = {R.id.setting_about, R.id.setting_version, R.id.setting_feedback, R.id.setting_fontSize};
        Class<?>[] pages = {AboutActivity.class, VersionActivity.class, FeedbackActivity.class, FontActivity.class};
        for (int i = 0; i < rows.length; i++) {
            s.findViewById(rows[i]).performClick();
            assertEquals(pages[i].getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        }
        s.findViewById(R.id.setting_clear).performClick();
        // After clearing, the cache size label reads zero megabytes.
        assertEquals("0M", text(s, R.id.setting_cache));
        assertEquals("退出登录", text(s, R.id.setting_logout));
        // With a user logged in, this row logs out and finishes the screen, and the stored uid is
        // left as an empty string.
        s.findViewById(R.id.setting_logout).performClick();
        assertTrue(s.isFinishing());
        assertEquals("", UserInfoManager.getUid());

        // Reopened with no user, the same row shows a login label and starts LoginActivity.
        SettingActivity out = open();
        assertEquals("立即登录", text(out, R.id.setting_logout));
        out.findViewById(R.id.setting_logout).performClick();
        AppRun.next(out, LoginActivity.class);
    }

    @Test
    public void destroyedAccountIsDeletedOnServer() {
        String uid = app.login("13900000022");
        SettingActivity s = open();
        s.findViewById(R.id.setting_destroy_account).performClick();
        // The deletion is confirmed in a dialog and completes later. The logout row switching back
        // to its login label shows that it has finished.
        AppRun.dialog(s, "DestroyAccountDialog").findViewById(R.id.destroyAccount_submit).performClick();
        AppRun.waitFor(() -> "立即登录".equals(text(s, R.id.setting_logout)));
        assertEquals("注销成功，您的个人信息已经在平台删除", ShadowToast.getTextOfLatestToast());
        assertEquals("", UserInfoManager.getUid());
        // Asks the server about the deleted uid directly. Its result 999 is what this test takes
        // as proof that the account is gone.
        assertEquals("999", app.post("/api/userInfo", "{uid:'" + uid + "'}").get("result").getAsString());
    }

    @Test
    public void contactPlatformAndAccountChecks() {
        SettingActivity s = open();
        // With no user, account deletion is refused on the device with an immediate toast.
        s.findViewById(R.id.setting_destroy_account).performClick();
        assertEquals("当前没有账号登录", ShadowToast.getTextOfLatestToast());
        s.findViewById(R.id.setting_service).performClick();
        AppRun.dialog(s, "ContactPlatformBottomDialog").findViewById(R.id.contactPlatform_online).performClick();
        // Online support needs a logged-in user. Its refusal toast arrives later, so the test
        // waits for it.
        AppRun.waitFor(() -> "请先登录后再联系客服".equals(ShadowToast.getTextOfLatestToast()));
        s.findViewById(R.id.setting_service).performClick();
        AppRun.dialog(s, "ContactPlatformBottomDialog").findViewById(R.id.contactPlatform_service).performClick();
        // The phone option opens a second dialog, PlatformDialog, whose text includes the
        // platform's number.
        assertTrue(AppRun.texts(AppRun.dialog(s, "PlatformDialog")).toString().contains("0000-00000000"));

        app.login("13900000023");
        // After login, the same online option starts a chat screen instead of refusing. The start
        // happens later, so the test peeks at the queue until an intent appears and only then
        // takes it.
        s.findViewById(R.id.setting_service).performClick();
        AppRun.dialog(s, "ContactPlatformBottomDialog").findViewById(R.id.contactPlatform_online).performClick();
        AppRun.waitFor(() -> shadowOf(s).peekNextStartedActivity() != null);
        Intent chat = shadowOf(s).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat target is passed as a serializable ChatInfo extra with a fixed chat name.
        assertEquals("花木森林客服", ((ChatInfo) chat.getSerializableExtra("chatInfo")).getChatName());
    }
}
