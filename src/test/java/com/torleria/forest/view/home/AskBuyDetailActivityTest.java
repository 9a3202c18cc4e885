/*
 * Exercises the ask-buy detail screen as seen by another user, by the owner and by a guest. setUp
 * logs one user in, gives them an address and posts two ask-buys pointing at it, so ask-buys 1 and
 * 2 exist and the address has id 1. The open helper is also used by other test classes, and it
 * returns only after the title has loaded, because detail data arrives asynchronously. Whoever
 * logged in last is the current user, and that is how each test picks its role.
 */
package com.torleria.forest.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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
import org.robolectric.shadows.ShadowToast;

/** The ask-buy detail: what others see and their offer, the owner's delete and take-down. */
@RunWith(RobolectricTestRunner.class)
public class AskBuyDetailActivityTest {
    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
        String uid = app.login("13800000031");
        app.post("/api/addAddress", "{uid:'" + uid + "',name:'王林',phone:'13800000031',address:'花木城8号',province_city_town:'浙江省_杭州市_萧山区'}");
        for (String title : new String[]{"求购香樟", "求购红枫"}) {
            // address:'1' links both ask-buys to the address just added, whose fields the viewer
            // test later expects on the detail.
            app.post("/api/saveBuying", "{uid:'" + uid + "',title:'" + title + "',end_date:'" + HomeFragmentTest.tomorrow() + "',remarks:'胸径8公分',address:'1'}");
        }
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Builds the detail for the given id through the offerProductId extra and blocks until the
     * product name is non-empty, so callers can read every field without waiting themselves.
     */
    static AskBuyDetailActivity open(String id) {
        AskBuyDetailActivity detail = Robolectric.buildActivity(AskBuyDetailActivity.class,
                new Intent().putExtra("offerProductId", id)).setup().get();
        TextView title = detail.findViewById(R.id.askBuyDetail_productName);
        AppRun.waitFor(() -> title.getText().length() > 0);
        return detail;
    }

    @Test
    public void othersSeeTheAskBuyAndOfferOnIt() {
        // Logging in a second user makes the viewer someone other than the owner, so the screen
        // shows the offer action.
        app.login("13800000032");
        AskBuyDetailActivity detail = open("1");
        // The address line is the province string and the street joined by one space.
        assertTrue(AppRun.texts(detail.getWindow().getDecorView()).containsAll(java.util.List.of(
                "报价进行中...", "求购香樟", "胸径8公分", "王林", "浙江省_杭州市_萧山区 花木城8号", "立即报价")));

        detail.findViewById(R.id.askBuyDetail_offerBtn).performClick();
        assertEquals("1", AppRun.next(detail, OfferProductActivity.class).getIntent().getStringExtra("offerProductId"));
    }

    @Test
    public void ownerTakesDownOneAndDeletesAnother() {
        // There is no second login here, so the setUp user is both the owner and the viewer.
        AskBuyDetailActivity first = open("1");
        first.findViewById(R.id.askBuyDetail_down).performClick();
        AppRun.waitFor(first::isFinishing);
        assertEquals("已下架", ShadowToast.getTextOfLatestToast());
        // Reopening the same id loads it again from the backend, so the status shows that the
        // take-down was stored and not only toasted.
        assertEquals("已下架", ((TextView) open("1").findViewById(R.id.askBuyDetail_status)).getText().toString());

        AskBuyDetailActivity second = open("2");
        second.findViewById(R.id.askBuyDetail_delete).performClick();
        AppRun.waitFor(second::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Ask-buy 1 was taken down and 2 was deleted, and the count is 0, so the list endpoint
        // leaves out taken-down rows too.
        assertEquals(0, app.post("/api/getBuyingList", "{}").get("totalCount").getAsInt());
    }

    @Test
    public void contactAndOfferNeedLogin() {
        UserInfoManager.clearUserInfo();
        AskBuyDetailActivity detail = open("1");
        detail.findViewById(R.id.askBuyDetail_offerBtn).performClick();
        // The offer button has its own login wording, distinct from the shared one the call button
        // shows.
        assertEquals("请先登录后再进行报价", ShadowToast.getTextOfLatestToast());
        AppRun.next(detail, LoginActivity.class);
        detail.findViewById(R.id.askBuyDetail_callPhone).performClick();
        assertEquals("请登录后再操作", ShadowToast.getTextOfLatestToast());
    }
}
