/*
 * Builds a finished order so the product has a buyer comment, then opens that comment list from
 * the product detail page. The seller publishes first. The buyer logs in last, and the activities
 * act as the user of the latest login. The order posts must keep the order shown, because each
 * step works on the order state the one before left. The check reads only the first row of the
 * comment list and requires the empty view to be hidden.
 */
package com.torleria.forest.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torleria.forest.AppRun;
import com.torleria.forest.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A product's buyer comments, from its detail page. */
@RunWith(RobolectricTestRunner.class)
public class ProductCommentActivityTest {
    private AppRun app;

    @Before
    public void setUp() {
        // A fresh AppRun per test, stopped in tearDown, so no data carries over from one test to
        // the next.
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void detailShowsCommentsAndOpensTheirList() {
        String seller = app.login("13800000111");
        ShopActivityTest.publish(app, seller, "香樟树苗", "2");
        String buyer = app.login("13800000112");
        // The order jobs: order, pay, ship, receive, evaluate.
        app.post("/api/addAddress", "{uid:'" + buyer + "',name:'李森',phone:'13800000112',address:'苗圃3号'}");
        // The buyer's first address and the first published product both get id 1 in this fresh
        // run. The new order's id comes back in the reply and is used by every later step.
        String order = app.post("/api/saveOrder", "{uid:'" + buyer + "',sku_id:'1',address_id:'1',number:'1'}").get("id").getAsString();
        // Payment is marked on the server object directly, not through an /api post.
        app.server.notifyPaid(order);
        app.post("/api/sendGoods", "{uid:'" + seller + "',id:'" + order + "',trackingNumber:'SF1'}");
        // This getOrder post by the buyer fills the receive slot of the sequence above, so
        // evaluateOrder follows a received order.
        app.post("/api/getOrder", "{uid:'" + buyer + "',id:'" + order + "'}");
        app.post("/api/evaluateOrder", "{uid:'" + buyer + "',id:'" + order + "',content:'苗很壮'}");

        ProductDetailActivity detail = ProductDetailActivityTest.open("1");
        // The detail data loads asynchronously, so the click waits until productDetail_group2 is
        // shown.
        AppRun.waitFor(() -> detail.findViewById(R.id.productDetail_group2).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.productDetail_moreComment).performClick();
        ProductCommentActivity comments = AppRun.next(detail, ProductCommentActivity.class);
        RecyclerView rv = comments.findViewById(R.id.productComment_rv);
        AppRun.waitFor(() -> rv.getAdapter() != null);
        // The row must show the buyer's display name, "花木用户" followed by the uid, together with
        // the evaluation text.
        assertTrue(AppRun.texts(AppRun.row(rv, 0)).containsAll(java.util.List.of("花木用户" + buyer, "苗很壮")));
        assertEquals(View.GONE, comments.findViewById(R.id.productComment_empty).getVisibility());
    }
}
