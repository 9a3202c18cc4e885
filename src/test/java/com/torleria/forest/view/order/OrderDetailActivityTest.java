/*
 * Robolectric tests drive the buyer's order list into OrderDetailActivity and check what the
 * detail screen shows and does. Each test first seeds an order with OrderActivityTest.order. The
 * static detail helper then opens the list, clicks the first row and waits for the second button's
 * label, which serves as the sign that the detail has loaded. A fresh AppRun is built before each
 * test and stopped after it, so tests share no state.
 */
package com.torleria.forest.view.order;

import static org.junit.Assert.assertEquals;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** An order's detail (O3) as the buyer sees it from the list: goods, logistics, confirm receipt, find the seller (O8). */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {
    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The detail of the order's first row in the buyer's list, once loaded. */
    static OrderDetailActivity detail(AppRun app, String type, String button) {
        // The type extra picks which filter the list opens on, and setup() takes the activity
        // through its lifecycle before any row is read.
        OrderActivity orders = org.robolectric.Robolectric.buildActivity(OrderActivity.class, new Intent().putExtra("type", type)).setup().get();
        // The click goes to the row's orderListItem_group view rather than the row itself, and row
        // 0 is the first order shown in the tab that OrderActivityTest.tab returns.
        AppRun.row(OrderActivityTest.tab(orders, 0, 1), 0).findViewById(R.id.orderListItem_group).performClick();
        OrderDetailActivity detail = AppRun.next(orders, OrderDetailActivity.class);
        // Waiting on btn2's text keeps the asserts from reading the layout before the loaded order
        // is bound; contentEquals lets the String be compared with the TextView's CharSequence.
        AppRun.waitFor(() -> button.contentEquals(((TextView) detail.findViewById(R.id.orderDetail_btn2)).getText()));
        return detail;
    }

    private static String text(OrderDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void shippedOrderShowsGoodsAndLogisticsAndConfirmsReceipt() {
        // The returned id is checked later against the order number the detail displays.
        String id = OrderActivityTest.order(app, 3);
        OrderDetailActivity detail = detail(app, "allOrder", "确认收货");
        assertEquals("张三", text(detail, R.id.orderDetail_userName));
        assertEquals("请尽快发货", text(detail, R.id.orderDetail_input));
        assertEquals("210.00", text(detail, R.id.orderDetail_product_money));
        assertEquals(id, text(detail, R.id.orderDetail_order_number));
        assertEquals("SF1001", text(detail, R.id.orderDetail_trackingNumber));
        RecyclerView goods = detail.findViewById(R.id.orderDetail_goods_rv);
        // The single goods row shows the same 210.00 as the order total above.
        assertEquals("210.00", ((TextView) AppRun.row(goods, 0).findViewById(R.id.payOrderItem_money)).getText().toString());
        RecyclerView traces = detail.findViewById(R.id.orderDetail_express);
        assertEquals("卖家已发货，快递单号SF1001", ((TextView) AppRun.row(traces, 0).findViewById(R.id.express_content)).getText().toString());

        // Pressing btn2 confirms receipt, and the label turning into the review action shows the
        // order advanced; the toast is read only after that wait.
        detail.findViewById(R.id.orderDetail_btn2).performClick();
        AppRun.waitFor(() -> "去评价".equals(text(detail, R.id.orderDetail_btn2)));
        assertEquals("已确认收货", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void findSellerOpensChatAndCall() {
        // The order id is unused here because only the seller's chat target is checked.
        OrderActivityTest.order(app, 2);
        OrderDetailActivity detail = detail(app, "allOrder", "确认收货");
        detail.findViewById(R.id.orderDetail_btn1).performClick();
        View seller = AppRun.dialog(detail, "FindSellerDialogFragment");
        seller.findViewById(R.id.findSeller_friend).performClick();
        // getNextStartedActivity takes the intent that Robolectric recorded from the friend option
        // click.
        Intent chat = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("10001", ((ChatInfo) chat.getSerializableExtra("chatInfo")).getId());
        seller.findViewById(R.id.findSeller_qq).performClick();
        // The second seller option opens a dialog named PlatformDialog rather than starting an
        // activity.
        AppRun.dialog(detail, "PlatformDialog");
    }
}
