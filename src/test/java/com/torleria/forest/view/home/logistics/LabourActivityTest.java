/*
 * Covers the labour market screen. post is the shared seeding helper: it sends one labour or
 * artisan post with a fixed contact, count, remarks and place, and other tests in this package
 * expect those exact texts. setUp seeds two labour posts and one artisan post from a single owner,
 * so the first tab starts with two rows and the artisan tab with one. opened reads the next
 * started intent, asserts its target screen and returns one string extra.
 */
package com.torleria.forest.view.home.logistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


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

import java.util.List;

/** The labour market: labour posts and artisans, and what it asks of a logged-out user. */
@RunWith(RobolectricTestRunner.class)
public class LabourActivityTest {
    private AppRun app;

    /** Posts a labour ("/laowu/api/addLaowu") or artisan ("/jigong/api/add") post of the user through the server. */
    static void post(AppRun app, String path, String uid, String content) {
        // Only path and content vary. content is placed between single quotes as it is, so it must
        // not contain a quote of its own. Name "周工头", number '5' and the other fixed fields are
        // what the detail and list tests assert on.
        app.post(path, "{memberid:'" + uid + "',name:'周工头',phone:'13900000101',number:'5',content:'" + content + "',remarks:'包吃住',"
                + "location:'浙江省_杭州市_萧山区',address:'苗圃基地',lat:'30.16',lon:'120.26',teamType:'1'}");
    }


    @Before
    public void setUp() {
        app = new AppRun();
        String owner = app.login("13800000101");
        post(app, "/laowu/api/addLaowu", owner, "苗木种植工");
        post(app, "/laowu/api/addLaowu", owner, "园林养护工");
        post(app, "/jigong/api/add", owner, "嫁接技工");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Each call consumes the next started intent, so calling it twice checks two launches in
     * order.
     */
    private static String opened(LabourActivity market, Class<?> screen, String extra) {
        Intent next = shadowOf(market).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Returns null when the extra is absent. loggedOutUserIsSentToLogIn passes "x" only to
        // reach the component check.
        return next.getStringExtra(extra);
    }

    @Test
    public void labourPostsAreSearchedAndOpened() {
        app.login("13800000102");
        LabourActivity market = Robolectric.buildActivity(LabourActivity.class).setup().get();
        // Both seeded rows are awaited first, so the search below replaces a list that has already
        // loaded.
        AppRun.rows(market.findViewById(R.id.labour_tab1_rv), 2);
        ((EditText) market.findViewById(R.id.labour_search1)).setText("养护");
        market.findViewById(R.id.labour_search1_btn).performClick();
        // Searching on part of the second post's content must leave that post as the only row.
        View row = AppRun.row(AppRun.rows(market.findViewById(R.id.labour_tab1_rv), 1), 0);
        assertTrue(AppRun.texts(row).containsAll(List.of("园林养护工", "5人", "周工头", "正在招工中...", "浙江省_杭州市_萧山区  苗圃基地")));
        row.findViewById(R.id.labourItem_detail).performClick();
        assertNotNull(opened(market, LabourDetailActivity.class, "labourId"));
    }

    @Test
    public void searchWithNoMatchEmptiesTheList() {
        LabourActivity market = Robolectric.buildActivity(LabourActivity.class).setup().get();
        AppRun.rows(market.findViewById(R.id.labour_tab1_rv), 2);
        ((EditText) market.findViewById(R.id.labour_search1)).setText("挖掘机");
        market.findViewById(R.id.labour_search1_btn).performClick();
        // A search with no match must drop the list to zero rows and make the empty view visible.
        AppRun.rows(market.findViewById(R.id.labour_tab1_rv), 0);
        assertEquals(View.VISIBLE, market.findViewById(R.id.labour_tab1_empty).getVisibility());
    }

    @Test
    public void artisanTabListsArtisans() {
        app.login("13800000102");
        LabourActivity market = Robolectric.buildActivity(LabourActivity.class).setup().get();
        market.findViewById(R.id.labour_tab2).performClick();
        // Switching tabs changes the create button's label as well as the list shown.
        assertEquals("发布\n技工", ((TextView) market.findViewById(R.id.labour_create)).getText().toString());
        View row = AppRun.row(AppRun.rows(market.findViewById(R.id.labour_tab2_rv), 1), 0);
        // Artisan rows add a team marker to the count. The seeded teamType '1' turns "5" into
        // "5人(团队)".
        assertTrue(AppRun.texts(row).containsAll(List.of("嫁接技工", "5人(团队)", "周工头", "正在找工中...")));
        row.findViewById(R.id.artisanItem_detail).performClick();
        assertNotNull(opened(market, ArtisanDetailActivity.class, "artisanId"));
    }

    @Test
    public void loggedOutUserIsSentToLogIn() {
        UserInfoManager.clearUserInfo();
        LabourActivity market = Robolectric.buildActivity(LabourActivity.class).setup().get();
        market.findViewById(R.id.labour_create).performClick();
        // Both the create and the mine buttons must start LoginActivity for a cleared user, and
        // each check consumes one intent.
        opened(market, LoginActivity.class, "x");
        market.findViewById(R.id.labour_mine).performClick();
        opened(market, LoginActivity.class, "x");
    }
}
