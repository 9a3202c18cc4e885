/*
 * Reuses DeliverGoodsActivityTest.sellerDetail to reach the seller's view of a paid order. It then
 * opens the cancel dialog from the first button, enters a reason and confirms. It expects the
 * button to become invisible, a cancel toast, the reason in the refund field, and the order's
 * status on the backend to read '8'.
 */
package com.torleria.forest.view.order;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.torleria.forest.AppRun;
import com.torleria.forest.R;
import com.torleria.forest.common.UserInfoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The seller cancels a paid order with a reason (O4). */
@RunWith(RobolectricTestRunner.class)
public class CancelOrderFragmentTest {
    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void sellerCancelsWithAReason() {
        OrderDetailActivity detail = DeliverGoodsActivityTest.sellerDetail(app);
        detail.findViewById(R.id.orderDetail_btn1).performClick();
        View dialog = AppRun.dialog(detail, "CancelOrderFragment");
        ((EditText) dialog.findViewById(R.id.cancelOrder_et)).setText("缺货");
        dialog.findViewById(R.id.cancelOrder_btn2).performClick();
        // The button hides only after the cancel request is handled, so the toast and fields are
        // read after this wait.
        AppRun.waitFor(() -> detail.findViewById(R.id.orderDetail_btn1).getVisibility() == View.INVISIBLE);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        // The shown reason carries three trailing spaces, and the comparison keeps them.
        assertEquals("缺货   ", AppRun.texts(detail.findViewById(R.id.orderDetail_refund)).get(0));
        // UserInfoManager.getUid is the seller's uid here, since sellerDetail logs the seller in
        // last.
        assertEquals("8", app.post("/api/orderListOwn", "{uid:'" + UserInfoManager.getUid() + "'}")
                .getAsJsonArray("dataList").get(0).getAsJsonObject().get("status").getAsString());
    }
}
