/*
 * Robolectric tests for ChatActivity, built with a ChatInfo extra that carries the peer's id and
 * name. In the first test the sender types into the InputLayout's first child and taps its second.
 * The newest message row is then checked for the text, and tapping the row's first child starts
 * nothing. The title bar's right group opens ReportActivity. The second test checks that a long
 * name is shortened, and that with no user logged in the screen shows a toast, finishes and starts
 * LoginActivity.
 */
package com.torleria.forest.view.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.torleria.forest.AppRun;
import com.torleria.forest.R;
import com.torleria.forest.common.UserInfoManager;
import com.torleria.forest.view.login.LoginActivity;
import com.torleria.forest.widget.TitleView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** One-to-one chat over the in-process IM (M3). */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private static ChatActivity chatWith(String id, String name) {
        ChatInfo info = new ChatInfo();
        info.setId(id);
        info.setChatName(name);
        return Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("chatInfo", info)).setup().get();
    }

    @Test
    public void sentTextShowsInTheChatAndReportOpens() {
        String peer = app.login("13800000002");
        // The peer logs in first only to obtain its id; the second login makes 13800000001 the
        // sender.
        app.login("13800000001");
        ChatActivity chat = chatWith(peer, "花木用户" + peer);
        ChatLayout layout = chat.findViewById(R.id.chatLayout);
        InputLayout input = layout.getInputLayout();
        ((EditText) input.getChildAt(0)).setText("你好，红枫怎么卖");
        input.getChildAt(1).performClick();
        ViewGroup messages = layout.getMessageLayout();
        // New messages are appended, so the sent text is in the message layout's last child.
        ViewGroup last = (ViewGroup) messages.getChildAt(messages.getChildCount() - 1);
        // Index 1 of the row's texts is the message body.
        assertEquals("你好，红枫怎么卖", AppRun.texts(last).get(1));
        // Tapping the row's first child must not start another activity.
        last.getChildAt(0).performClick();
        assertNull(Shadows.shadowOf(chat).getNextStartedActivity());

        assertEquals("举报", layout.getTitleBar().getRightTitle().getText().toString());
        layout.getTitleBar().getRightGroup().performClick();
        assertEquals(ReportActivity.class.getName(), Shadows.shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void longNamesAreCutAndNoLoginSendsToLogin() {
        app.login("13800000001");
        // A ten-character name is cut to its first nine characters plus "...".
        assertEquals("一二三四五六七八九...", ((TitleView) chatWith("10009", "一二三四五六七八九十").findViewById(R.id.chatLayoutTitleView)).getTitleContent());

        // With the stored user cleared, the next ChatActivity built runs as logged out.
        UserInfoManager.clearUserInfo();
        ChatActivity chat = chatWith("10009", "x");
        assertEquals("请先登录App后再联系沟通", ShadowToast.getTextOfLatestToast());
        assertTrue(chat.isFinishing());
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }
}
