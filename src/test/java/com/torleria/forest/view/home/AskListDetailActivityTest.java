/*
 * Checks the owner's view of the offers on an ask-buy: the offer rows, their photo grid, the
 * full-size image and the chat with the seller. setUp posts one ask-buy as the owner. The first
 * test switches users to post an offer as the seller, then switches back, because the detail's
 * button leads to the offers only for the owner. The second test opens the offers screen straight
 * from its extra with no offers posted.
 */
package com.torleria.forest.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.torleria.forest.AppRun;
import com.torleria.forest.R;
import com.torleria.forest.view.message.ChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The offers an ask-buy received, as its owner sees them. */
@RunWith(RobolectricTestRunner.class)
public class AskListDetailActivityTest {
    private AppRun app;
    private String owner;

    @Before
    public void setUp() {
        app = new AppRun();
        owner = app.login("13800000061");
        app.post("/api/saveBuying", "{uid:'" + owner + "',title:'求购香樟',end_date:'" + HomeFragmentTest.tomorrow() + "',remarks:'x'}");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void ownerOpensTheOffersAndTheirPhotoAndChats() {
        String seller = app.login("13800000062");
        // The offer targets buying_id 1, the only ask-buy, and carries one image path, which
        // becomes the single cell of the row's photo grid.
        app.post("/api/buyingOffer", "{uid:'" + seller + "',buying_id:'1',price:'120',name:'李森',phone:'13800000062',"
                + "province_city_town:'江苏省 苗圃3号',images:'/files/seed/a.png'}");
        // Logging the owner back in is what turns the detail's offer button into the view-offers
        // button awaited below.
        app.login("13800000061");
        AskBuyDetailActivity detail = AskBuyDetailActivityTest.open("1");
        TextView button = detail.findViewById(R.id.askBuyDetail_offerBtn);
        // The label changes only after the detail data has loaded, so the click waits for it.
        AppRun.waitFor(() -> button.getText().toString().equals("查看报价信息"));
        button.performClick();
        AskListDetailActivity offers = AppRun.next(detail, AskListDetailActivity.class);
        RecyclerView rv = offers.findViewById(R.id.askList_rv);
        AppRun.waitFor(() -> rv.getAdapter() != null);
        View row = AppRun.row(rv, 0);
        assertTrue(AppRun.texts(row).containsAll(java.util.List.of("120", "李森", "13800000062", "江苏省 苗圃3号")));

        // Tapping the nested grid's first image shows the full-size view inside the same activity
        // instead of starting another one.
        AppRun.row(row.findViewById(R.id.askListItem_rv), 0).findViewById(R.id.gridNineImage_icon).performClick();
        assertEquals(View.VISIBLE, offers.findViewById(R.id.askList_bigImage).getVisibility());
        row.findViewById(R.id.askListItem_online).performClick();
        ChatInfo chat = (ChatInfo) AppRun.next(offers, ChatActivity.class).getIntent().getSerializableExtra("chatInfo");
        // The chat opens with the seller's uid as its id.
        assertEquals(seller, chat.getId());
    }

    @Test
    public void noOffersShowsTheEmptyHint() {
        AskListDetailActivity offers = Robolectric.buildActivity(AskListDetailActivity.class,
                new Intent().putExtra("offerProductId", "1")).setup().get();
        // With no offers on ask-buy 1 the list stays empty, and the empty view turns visible once
        // loading ends.
        AppRun.waitFor(() -> offers.findViewById(R.id.askList_empty).getVisibility() == View.VISIBLE);
    }
}
