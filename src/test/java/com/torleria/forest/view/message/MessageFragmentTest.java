/*
 * Robolectric tests for the message tab on MainActivity. The shared helper has user a post an
 * ask-buy, user b make an offer on it and send a chat text to a. It then logs a in again, opens
 * the tab and waits until conversation rows and the quote count have loaded, keeping the activity
 * in main. The tests check the system and quote header rows and the screens they and a row open,
 * deleting a conversation by long press and confirmation, the login banner when logged out, and
 * that logging in with the tab open fills it.
 */
package com.torleria.forest.view.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.torleria.forest.AppRun;
import com.torleria.forest.R;
import com.torleria.forest.view.MainActivity;
import com.torleria.forest.view.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The message tab (M1), deleting a conversation (M2). */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {
    private AppRun app;
    private MainActivity main;

    @Before
    public void setUp() {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** b writes to a through the chat screen; a's quote message comes from b's offer on a's ask-to-buy. */
    private RecyclerView messagesOfAWithChatFromB() {
        String a = app.login("13800000001");
        // end_date is now plus 86,400,000 ms, one day ahead in epoch milliseconds.
        app.post("/api/saveBuying", "{uid:'" + a + "',title:'求购红枫',end_date:'" + (System.currentTimeMillis() + 86_400_000L) + "'}");
        String b = app.login("13800000002");
        // buying_id '1' is the ask-buy just saved; this offer is what creates a's quote message.
        app.post("/api/buyingOffer", "{uid:'" + b + "',buying_id:'1',price:'90',name:'老王',phone:'13800000002'}");
        ChatInfo info = new ChatInfo();
        info.setId(a);
        info.setChatName("花木用户" + a);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("chatInfo", info)).setup().get();
        InputLayout input = ((ChatLayout) chat.findViewById(R.id.chatLayout)).getInputLayout();
        ((EditText) input.getChildAt(0)).setText("红枫还有货吗");
        // The text is sent while b is logged in, which creates the conversation a later sees.
        input.getChildAt(1).performClick();
        // a logs in again before MainActivity is built, so the tab loads a's messages.
        app.login("13800000001");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_message).performClick();
        RecyclerView rows = main.findViewById(R.id.messageRv);
        // The rows and the quote count load separately, so the wait requires both before
        // returning.
        AppRun.waitFor(() -> rows.getAdapter() != null && rows.getChildCount() > 0
                && main.<TextView>findViewById(R.id.message_head_priceNumber).getText().length() > 0);
        return rows;
    }

    @Test
    public void tabShowsSystemAndQuoteRowsAndOpensAChat() {
        RecyclerView rows = messagesOfAWithChatFromB();
        assertEquals("发布苗木、求购与物流信息，请遵守平台规则。", ((TextView) main.findViewById(R.id.message_head_msgContent)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.message_head_msgNumber)).getText().toString());
        assertTrue(((TextView) main.findViewById(R.id.message_head_priceContent)).getText().toString().startsWith("老王对您的求购"));
        assertEquals("1", ((TextView) main.findViewById(R.id.message_head_priceNumber)).getText().toString());
        assertTrue(AppRun.texts(rows.getChildAt(0)).contains("红枫还有货吗"));

        rows.getChildAt(0).findViewById(R.id.messageListGroup).performClick();
        // Tapping a row starts ChatActivity with a ChatInfo extra; the next line checks it by
        // class name.
        Intent chat = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The opened chat carries b's id, checked here as a literal.
        assertEquals("10002", ((ChatInfo) chat.getSerializableExtra("chatInfo")).getId());
        main.findViewById(R.id.message_head_msg_group).performClick();
        AppRun.next(main, SysMsgDetailActivity.class);
        main.findViewById(R.id.message_head_price_group).performClick();
        AppRun.next(main, NotifyMessageActivity.class);
    }

    @Test
    public void longPressDeletesTheConversation() {
        RecyclerView rows = messagesOfAWithChatFromB();
        // The count is taken before deleting, so the wait below looks for exactly one row fewer.
        int before = rows.getAdapter().getItemCount();
        rows.getChildAt(0).findViewById(R.id.messageListGroup).performLongClick();
        AppRun.dialog(main, "CoverMessageListDialog").findViewById(R.id.coverMessage_submit).performClick();
        // Deletion completes after the confirm tap, so the row count is polled.
        AppRun.waitFor(() -> rows.getAdapter().getItemCount() == before - 1);
        assertFalse(AppRun.texts(rows).contains("红枫还有货吗"));
    }

    @Test
    public void withoutLoginTheBannerOpensLogin() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_message).performClick();
        View banner = main.findViewById(R.id.message_head_status);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // While logged out the system-message row gets no click listener, so only the banner leads
        // anywhere.
        assertFalse(main.findViewById(R.id.message_head_msg_group).hasOnClickListeners());
    }

    @Test
    public void loginWhileTheTabIsOpenFillsIt() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_message).performClick();
        View banner = main.findViewById(R.id.message_head_status);
        // The login happens after the tab is shown, so the filling comes from the tab reacting to
        // the login, not from its first load.
        app.login("13800000003");
        TextView notice = main.findViewById(R.id.message_head_msgContent);
        AppRun.waitFor(() -> notice.getText().length() > 0);
        assertEquals("发布苗木、求购与物流信息，请遵守平台规则。", notice.getText().toString());
        // Once filled, the login banner is hidden as GONE.
        assertEquals(View.GONE, banner.getVisibility());
    }
}
