/*
 * Opens UserHomeActivity the way the nearby map's home button does, with a memberId extra, and
 * checks what the page shows and which actions it allows. The home helper builds the activity and
 * waits until the ID label is filled, which marks the member's data as loaded; text reads a
 * TextView by id. One test views another member's page, follows that member and opens a chat. The
 * other checks the refusals on one's own page, for a logged-out user, and for a missing member id.
 */
package com.torleria.forest.view.nearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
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
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** A member's home page (N4), opened as the nearby map's "home" button opens it. */
@RunWith(RobolectricTestRunner.class)
public class UserHomeActivityTest {
    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private static UserHomeActivity home(String memberId) {
        UserHomeActivity home = Robolectric.buildActivity(UserHomeActivity.class, new Intent().putExtra("memberId", memberId)).setup().get();
        // An empty ID label means the member data has not arrived, so callers read other labels
        // only after this wait.
        AppRun.waitFor(() -> !text(home, R.id.userHome_userID).isEmpty());
        return home;
    }

    private static String text(UserHomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsTheMemberAndFollowsAndChats() {
        String b = app.login("13800000002");
        // Profile text and a position are saved so the detail label and the address view have
        // something to show.
        app.post("/api/editUserInfo", "{uid:'" + b + "',content:'专业种植红枫',lat:'30.27',lon:'120.15',address:'龙井路1号'}");
        app.login("13800000001");
        UserHomeActivity home = home(b);
        assertEquals("花木用户" + b, text(home, R.id.userHome_username));
        assertEquals("ID:" + b, text(home, R.id.userHome_userID));
        assertEquals("专业种植红枫", text(home, R.id.userHome_detail));
        assertEquals(View.VISIBLE, home.findViewById(R.id.userHome_address).getVisibility());
        // The first tab's label carries the video count, which is zero because b has posted none.
        assertEquals("视频0", ((TabLayout) home.findViewById(R.id.userHome_tabLayout)).getTabAt(0).getText());
        assertEquals("关注", text(home, R.id.userHome_attention));

        home.findViewById(R.id.userHome_attention).performClick();
        // The label changes only after the follow is handled, so it is awaited before the toast
        // and fan count are read.
        AppRun.waitFor(() -> "已关注".equals(text(home, R.id.userHome_attention)));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // One fan, because the first user is b's only follower here.
        assertEquals("1", text(home, R.id.userHome_fansNumber));

        // This view is the chat button: its click starts ChatActivity, whose intent is only
        // recorded.
        home.findViewById(R.id.userHome_to_authentication).performClick();
        Intent chat = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // ChatInfo travels as a Serializable extra under chatInfo, and its id must be the member's
        // uid.
        assertEquals(b, ((ChatInfo) chat.getSerializableExtra("chatInfo")).getId());
    }

    @Test
    public void ownHomeAndNoLoginAndNoMemberAreRefused() {
        String a = app.login("13800000001");
        // On one's own page, both follow and chat are refused with toasts.
        UserHomeActivity own = home(a);
        own.findViewById(R.id.userHome_attention).performClick();
        assertEquals("不能关注自己", ShadowToast.getTextOfLatestToast());
        own.findViewById(R.id.userHome_to_authentication).performClick();
        assertEquals("不能与自己聊天", ShadowToast.getTextOfLatestToast());

        UserHomeActivity guest = home(a);
        // Login is cleared after the page has loaded, so the page is on screen when the follow
        // click finds no user.
        UserInfoManager.clearUserInfo();
        guest.findViewById(R.id.userHome_attention).performClick();
        assertEquals("请先登录后再操作", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        // Without a memberId extra, the activity toasts an error and finishes during setup.
        UserHomeActivity none = Robolectric.buildActivity(UserHomeActivity.class).setup().get();
        assertEquals("此用户账号异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
    }
}
