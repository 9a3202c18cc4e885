/*
 * Drives the after-sale refund dialog on an order's detail screen under Robolectric. Submitting
 * with no reason chosen must only show a warning toast. Submitting with the third reason and a
 * remark must close the dialog and toast success. The server must then report the order with
 * status 6, that reason and that remark.
 */
package com.torleria.forest.view.order;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.torleria.forest.AppRun;
import com.torleria.forest.R;
import com.torleria.forest.common.UserInfoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Asking for an after-sale refund of a received order (O7), from its detail. */
@RunWith(RobolectricTestRunner.class)
public class RefundDialogFragmentTest {
    private AppRun app;

    @Before
    public void setUp() {
        // Each test gets its own AppRun, which tearDown stops.
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void refundNeedsAReasonAndIsSent() {
        // The id is used at the end to fetch this same order back from the server.
        String id = OrderActivityTest.order(app, 4);
        OrderDetailActivity detail = OrderDetailActivityTest.detail(app, "allOrder", "去评价");
        detail.findViewById(R.id.orderDetail_btn1).performClick();
        View dialog = AppRun.dialog(detail, "RefundDialogFragment");
        RecyclerView reasons = dialog.findViewById(R.id.refund_rv);
        // The first submit happens only once all five reasons are listed, so the warning is about
        // no choice made, not about an empty list.
        AppRun.waitFor(() -> reasons.getAdapter() != null && reasons.getAdapter().getItemCount() == 5);
        dialog.findViewById(R.id.refund_submit).performClick();
        assertEquals("请选择一种申请售后的理由", ShadowToast.getTextOfLatestToast());

        // Row index 2 is the third reason; the server reports it back as the reason text asserted
        // below.
        AppRun.row(reasons, 2).findViewById(R.id.refundItem_text).performClick();
        ((EditText) dialog.findViewById(R.id.refund_et)).setText("叶子发黄");
        dialog.findViewById(R.id.refund_submit).performClick();
        // The dialog's fragment leaving the manager marks the submit as finished; only then are
        // the toast and server state read.
        AppRun.waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("RefundDialogFragment") == null);
        assertEquals("退款申请已提交", ShadowToast.getTextOfLatestToast());
        JsonObject order = app.post("/api/getOrderById", "{uid:'" + UserInfoManager.getUid() + "',orderId:'" + id + "'}");
        assertEquals("6", order.get("status").getAsString());
        assertEquals("质量问题", order.get("refund_reason").getAsString());
        assertEquals("叶子发黄", order.get("remarks").getAsString());
    }
}
