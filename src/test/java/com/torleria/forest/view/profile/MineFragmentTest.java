/*
 * Checks the mine tab of MainActivity under Robolectric. Logged out, the header shows the login
 * prompt and opens LoginActivity. Logged in, the tab shows a nickname built from the uid and the
 * phone, and each listed row starts its own screen with the expected extra. A user deleted on the
 * server is sent to login, and the relation row's screen lists the platform's contacts. Each test
 * builds its own MainActivity through mineTab before checking anything.
 */
package com.torleria.forest.view.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import com.torleria.forest.AppRun;
import com.torleria.forest.R;
import com.torleria.forest.view.MainActivity;
import com.torleria.forest.view.home.MineAskBuyActivity;
import com.torleria.forest.view.login.LoginActivity;
import com.torleria.forest.view.order.OrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The mine tab: login header, the user shown, and the rows opening their screens. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * setup() takes the activity through create, start and resume, so its views exist before the
     * mine tab button is clicked.
     */
    private static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_mine).performClick();
        return main;
    }

    @Test
    public void loggedOutHeaderOpensLogin() {
        MainActivity main = mineTab();
        assertEquals("点击登录", ((TextView) main.findViewById(R.id.mine_nickname)).getText().toString());
        main.findViewById(R.id.mine_header).performClick();
        AppRun.next(main, LoginActivity.class);
    }

    @Test
    public void loggedInShowsTheUserAndEachRowOpensItsScreen() {
        // login returns the new user's uid, which the expected nickname below ends with.
        String uid = app.login("13800000051");
        MainActivity main = mineTab();
        TextView nickname = main.findViewById(R.id.mine_nickname);
        // The name is polled, not read once, since the header may be filled after the tab first
        // shows.
        AppRun.waitFor(() -> nickname.getText().toString().equals("花木用户" + uid));
        assertEquals("13800000051", ((TextView) main.findViewById(R.id.mine_phone)).getText().toString());

        // Each row holds a view id, the activity its click must start, an extra key or null, and
        // that extra's expected value. With a null key no extra is checked; with a key but a null
        // value the extra must be absent. For example, mine_fans needs "type" = "me", while
        // mine_follows needs no "type" string at all.
        Object[][] rows = {
                {R.id.mine_setting, SettingActivity.class, null, null},
                {R.id.mine_account, AccountActivity.class, null, null},
                {R.id.mine_collect, CollectActivity.class, null, null},
                {R.id.mine_fans, AttentionActivity.class, "type", "me"},
                {R.id.mine_follows, AttentionActivity.class, "type", null},
                {R.id.mine_invite, InviteActivity.class, null, null},
                {R.id.mine_share, ShareActivity.class, null, null},
                {R.id.mine_edit_nickname, UpdateUserInfoActivity.class, "updateType", "1"},
                {R.id.mine_edit_phone, UpdateUserInfoActivity.class, "updateType", "2"},
                {R.id.mine_edit_desc, UpdateUserInfoActivity.class, "updateType", "3"},
                {R.id.mine_relation, RelationActivity.class, null, null},
                {R.id.mine_appraise, AppraiseActivity.class, null, null},
                {R.id.mine_bind_invite, BindInviteActivity.class, null, null},
                {R.id.mine_ask_buy, MineAskBuyActivity.class, null, null},
                {R.id.mine_order, OrderActivity.class, "type", "allOrder"},
                {R.id.mine_shop_order, OrderActivity.class, "type", "shopOrder"},
                {R.id.mine_address, MyAddressActivity.class, "type", null},
                {R.id.mine_auth, ProfileAuthenticationActivity.class, null, null},
        };
        for (Object[] row : rows) {
            main.findViewById((Integer) row[0]).performClick();
            // getNextStartedActivity takes started intents in order, so each click's intent is
            // read before the next click. A click that starts nothing gives null and the test
            // fails on getComponent.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), intent.getComponent().getClassName());
            if (row[2] != null) assertEquals(row[3], intent.getStringExtra((String) row[2]));
        }
    }

    @Test
    public void accountGoneOnTheServerOpensLogin() {
        String uid = app.login("13800000052");
        // The account is deleted after login but before the tab is built, so the tab's first load
        // meets a uid the server no longer has.
        app.post("/api/delAccount", "{uid:'" + uid + "'}");
        MainActivity main = mineTab();
        // The tabs' location permission request may come first: the login is looked for among the started screens.
        ComponentName login = new ComponentName(main, LoginActivity.class);
        AppRun.waitFor(() -> {
            Intent next = shadowOf(main).getNextStartedActivity();
            return next != null && login.equals(next.getComponent());
        });
    }

    @Test
    public void relationRowShowsThePlatformsContacts() {
        MainActivity main = mineTab();
        main.findViewById(R.id.mine_relation).performClick();
        // AppRun.next gives the started RelationActivity; its content texts must equal exactly
        // these three, in this order.
        List<String> texts = AppRun.texts(AppRun.next(main, RelationActivity.class).findViewById(android.R.id.content));
        assertEquals(List.of("联系我们", "花木森林官方微信：demo_support_account", "花木森林官方客服电话：0000-00000000"), texts);
    }
}
