/*
 * Drives the ask-buy list screen against an AppRun backend seeded with two open ask-buys by one
 * logged-in user. Each test builds the activity, waits for the RecyclerView adapter to fill, then
 * acts through view clicks. It then checks row texts, the latest toast or the activity started
 * next. The logged-in user set in setUp is shared state, and the second test removes it with
 * clearUserInfo before building the screen.
 */
package com.torleria.forest.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.torleria.forest.AppRun;
import com.torleria.forest.R;
import com.torleria.forest.common.UserInfoManager;
import com.torleria.forest.view.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The ask-buy list: open ask-buys, search by title, the login rules of its buttons. */
@RunWith(RobolectricTestRunner.class)
public class AskBuyActivityTest {
    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
        // The returned uid goes into each saveBuying body, so the seeded ask-buys belong to this
        // user, and an end_date of tomorrow keeps them open.
        String uid = app.login("13800000021");
        for (String title : new String[]{"求购香樟", "求购红枫"}) {
            app.post("/api/saveBuying", "{uid:'" + uid + "',title:'" + title + "',end_date:'" + HomeFragmentTest.tomorrow() + "',remarks:'x'}");
        }
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void listsOpenAskBuysAndSearchesByTitle() {
        AskBuyActivity list = Robolectric.buildActivity(AskBuyActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.askBuy_rv);
        // The list loads asynchronously, so waiting for a count of 2 both waits for the adapter
        // and shows that both seeds are listed.
        AppRun.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);

        ((EditText) list.findViewById(R.id.askBuy_et)).setText("红枫");
        // The search runs from the title bar's menu text, not from the edit field, so the query
        // must be set before this click.
        list.findViewById(R.id.askBuy_titleView).findViewById(R.id.titleView_menuText).performClick();
        AppRun.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        View row = AppRun.row(rv, 0);
        assertTrue(AppRun.texts(row).containsAll(java.util.List.of("求购红枫", "报价中", "已有0人报价")));

        row.findViewById(R.id.askBuyItem_group).performClick();
        // Seeds get ids in posting order, so the second title, the only search hit, opens the
        // detail with id 2.
        assertEquals("2", AppRun.next(list, AskBuyDetailActivity.class).getIntent().getStringExtra("offerProductId"));
    }

    @Test
    public void publishingAndOfferingNeedLogin() {
        // Clearing the user after setUp keeps the seeded rows but makes this screen a guest's.
        UserInfoManager.clearUserInfo();
        AskBuyActivity list = Robolectric.buildActivity(AskBuyActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.askBuy_rv);
        AppRun.waitFor(() -> rv.getAdapter() != null);
        AppRun.row(rv, 0).findViewById(R.id.askBuyItem_offerBtn).performClick();
        assertEquals("请登录后再操作", ShadowToast.getTextOfLatestToast());
        // Each blocked guest action both shows the login toast and starts LoginActivity, which is
        // checked after each click.
        AppRun.next(list, LoginActivity.class);

        list.findViewById(R.id.askBuy_createAskBuy).performClick();
        assertEquals("请登录后再操作", ShadowToast.getTextOfLatestToast());
        AppRun.next(list, LoginActivity.class);
    }
}
