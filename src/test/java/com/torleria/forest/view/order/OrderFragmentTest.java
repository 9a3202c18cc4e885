/*
 * Works the buyer's order rows through their buttons on the all tab. It reuses `order` and `tab`
 * from OrderActivityTest to set up an order at a given stage and wait for its row. Each test taps
 * row 0 and waits for the server-backed result. The cases are paying through WeChat, cancelling
 * then deleting, confirming receipt of a shipped order, and taps made after logging out.
 */
package com.torleria.forest.view.order;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.torleria.forest.AppRun;
import com.torleria.forest.R;
import com.torleria.forest.common.UserInfoManager;
import com.torleria.forest.view.shop.PaySuccessActivity;
import com.torleria.forest.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The buyer's order rows (O1): pay, cancel, confirm receipt, delete. */
@RunWith(RobolectricTestRunner.class)
public class OrderFragmentTest {
    private AppRun app;
    /**
     * allOrders sets this field, and the payment and logout tests check which activity it started.
     */
    private OrderActivity orders;

    @Before
    public void setUp() {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private RecyclerView allOrders(int rows) {
        // Opening with type allOrder and reading page 0 gives the all tab; rows is the count the
        // list must reach.
        orders = Robolectric.buildActivity(OrderActivity.class, new Intent().putExtra("type", "allOrder")).setup().get();
        return OrderActivityTest.tab(orders, 0, rows);
    }

    /**
     * Always taps in row 0, since every test here has a single order.
     */
    private static void tap(RecyclerView list, int button) {
        AppRun.row(list, 0).findViewById(button).performClick();
    }

    @Test
    public void payingAnUnpaidOrderOpensPaySuccess() {
        String id = OrderActivityTest.order(app, 1);
        RecyclerView list = allOrders(1);
        tap(list, R.id.orderListItem_btn2);
        AppRun.dialog(orders, "PayBottomDialog").findViewById(R.id.payDialogBtn).performClick();
        // Waits until the server records pay_type 1 for the order before the payment result is
        // sent.
        AppRun.waitFor(() -> app.post("/api/getOrderById", "{uid:'" + UserInfoManager.getUid() + "',orderId:'" + id + "'}")
                .get("pay_type").getAsString().equals("1"));
        AppRun.replied();
        // The server learns of the payment before WeChat's reply arrives, so the refreshed row can
        // already show the paid buttons.
        app.server.notifyPaid(id);
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        // 210.00 is two pieces at 100 plus 10 freight, the order that the helper built.
        paid.extData = "{\"type\":\"payForOrderView\",\"money\":\"210.00\"}";
        Robolectric.buildActivity(WXPayEntryActivity.class, AppRun.fromWeChat(paid)).setup();
        AppRun.waitFor(() -> Shadows.shadowOf(orders).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(orders).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("orderId"));
        // Only PaySuccessActivity was started; any second start would fail this check.
        assertEquals(null, Shadows.shadowOf(orders).getNextStartedActivity());
        AppRun.waitFor(() -> OrderActivityTest.buttons(list, 0).equals(List.of("联系卖家", "确认收货")));
    }

    @Test
    public void cancelThenDeleteAnOrder() {
        OrderActivityTest.order(app, 1);
        RecyclerView list = allOrders(1);
        // On an unpaid order the first button cancels, and once cancelled the second button turns
        // into delete.
        tap(list, R.id.orderListItem_btn1);
        AppRun.waitFor(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
        AppRun.waitFor(() -> OrderActivityTest.buttons(list, 0).get(1).equals("删除订单"));
        tap(list, R.id.orderListItem_btn2);
        AppRun.waitFor(() -> list.getAdapter().getItemCount() == 0);
        // The empty view sits two levels above the list and shows once the last row is gone.
        assertEquals(View.VISIBLE, ((View) list.getParent().getParent()).findViewById(R.id.order_empty).getVisibility());
    }

    @Test
    public void confirmingReceiptOfAShippedOrder() {
        OrderActivityTest.order(app, 3);
        RecyclerView list = allOrders(1);
        // A shipped order offers tracking and receipt; confirming turns them into after-sales and
        // review.
        assertEquals(List.of("查看物流", "确认收货"), OrderActivityTest.buttons(list, 0));
        tap(list, R.id.orderListItem_btn2);
        AppRun.waitFor(() -> OrderActivityTest.buttons(list, 0).equals(List.of("申请售后", "去评价")));
        assertEquals("已确认收货", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggedOutTapsAskToLogIn() {
        OrderActivityTest.order(app, 1);
        RecyclerView list = allOrders(1);
        // Logs out after the list has loaded, so the rows are still there but their taps meet the
        // login check.
        UserInfoManager.clearUserInfo();
        tap(list, R.id.orderListItem_btn1);
        assertEquals("请登录后再操作", ShadowToast.getTextOfLatestToast());
        tap(list, R.id.orderListItem_group);
        // Tapping the row body opens nothing while logged out.
        assertEquals(null, Shadows.shadowOf(orders).getNextStartedActivity());
    }
}
