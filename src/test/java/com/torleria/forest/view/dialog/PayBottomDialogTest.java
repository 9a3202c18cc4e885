/*
 * Builds an order through the test server. A seller lists a product with one sku priced 10 with
 * stock 5, a buyer adds an address, and the buyer orders one unit. The order detail screen then
 * offers payment, and the payment dialog shows the 10.00 total. With PayTask.testResult unset, the
 * Alipay attempt fails, leaves the dialog open and records pay_type 2 on the server. Setting
 * testResult to status 9000 makes the next attempt succeed and close the dialog. tearDown clears
 * the static result so later tests start unpaid.
 */
package com.torleria.forest.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.torleria.forest.AppRun;
import com.torleria.forest.R;
import com.torleria.forest.view.order.OrderDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Paying an order from its detail screen with Alipay: the stand-in answers unpaid unless the test pays. */
@RunWith(RobolectricTestRunner.class)
public class PayBottomDialogTest {
    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        PayTask.testResult = null;
        app.stop();
    }

    @Test
    public void alipayUnpaidThenPaid() {
        String seller = app.login("13800000061");
        app.post("/api/saveProduct", "{uid:'" + seller + "',title:'桂花',skuList:[{title:'一棵',price:'10',stock:'5'}]}");
        // Logging in again switches the current user to the buyer; the seller's uid is needed only
        // for the product post.
        String buyer = app.login("13800000062");
        app.post("/api/addAddress", "{uid:'" + buyer + "',name:'张三',phone:'13800000062',address:'萧山区1号'}");
        // sku_id and address_id of '1' assume the product's only sku and the buyer's address are
        // the first of each on this server.
        String orderId = app.post("/api/saveOrder", "{uid:'" + buyer + "',sku_id:'1',address_id:'1',number:'1'}").get("id").getAsString();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("orderId", orderId)).setup().get();
        TextView pay = detail.findViewById(R.id.orderDetail_btn2);
        // The button showing the pay label is the sign that the order has loaded in its unpaid
        // state.
        AppRun.waitFor(() -> pay.getText().toString().equals("立即支付"));
        pay.performClick();
        View dialog = AppRun.dialog(detail, "PayBottomDialog");
        // A price of 10 times a quantity of 1 gives the total, shown with two decimals as 10.00.
        assertEquals("购物结算支付:￥10.00", ((TextView) dialog.findViewById(R.id.payDialog_money)).getText().toString());
        // The Alipay group is selected before the pay button, so the attempt goes through Alipay.
        dialog.findViewById(R.id.payDialog_zfb_group).performClick();
        dialog.findViewById(R.id.payDialogBtn).performClick();
        AppRun.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The server records pay_type "2" for the Alipay choice even though the payment failed.
        assertEquals("2", app.post("/api/getOrderById", "{uid:'" + buyer + "',orderId:'" + orderId + "'}").get("pay_type").getAsString());
        // After a failure the dialog stays open, so the second attempt below reuses the same
        // dialog view.
        assertNotNull(detail.getSupportFragmentManager().findFragmentByTag("PayBottomDialog"));

        // resultStatus "9000" is the value the screen treats as a successful payment.
        PayTask.testResult = Map.of("resultStatus", "9000");
        dialog.findViewById(R.id.payDialogBtn).performClick();
        AppRun.waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        AppRun.waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("PayBottomDialog") == null);
    }
}
