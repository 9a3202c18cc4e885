/*
 * sellerDetail builds a paid order and the seller's view of it. OrderActivityTest.order creates
 * the order; the seller then opens the shop order list, taps the ship button on a list row and
 * lands on OrderDetailActivity with the ship action shown. The test opens DeliverGoodsActivity and
 * checks the recipient name. It requires a tracking number before submitting, then expects the
 * detail screen to hide its ship button and show the number. CancelOrderFragmentTest also starts
 * from sellerDetail, so changes here reach it too.
 */
package com.torleria.forest.view.order;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.torleria.forest.AppRun;
import com.torleria.forest.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The seller ships a paid order (O2, O5): shop order list, detail, deliver goods. */
@RunWith(RobolectricTestRunner.class)
public class DeliverGoodsActivityTest {
    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The seller's detail of a paid order, from the shop order list's "发货" button. */
    static OrderDetailActivity sellerDetail(AppRun app) {
        // The order set up here must land where the shop list lookup below finds a ship button, or
        // the click fails.
        OrderActivityTest.order(app, 2);
        app.login("13800000002");
        OrderActivity shop = Robolectric.buildActivity(OrderActivity.class, new Intent().putExtra("type", "shopOrder")).setup().get();
        AppRun.row(OrderActivityTest.tab(shop, 0, 1), 0).findViewById(R.id.shopOrderListItem_send).performClick();
        OrderDetailActivity detail = AppRun.next(shop, OrderDetailActivity.class);
        // Waiting on the second button's label means callers can click it knowing the detail has
        // loaded.
        AppRun.waitFor(() -> "立即发货".contentEquals(((android.widget.TextView) detail.findViewById(R.id.orderDetail_btn2)).getText()));
        return detail;
    }

    @Test
    public void sellerShipsWithATrackingNumber() {
        OrderDetailActivity detail = sellerDetail(app);
        detail.findViewById(R.id.orderDetail_btn2).performClick();
        DeliverGoodsActivity deliver = AppRun.next(detail, DeliverGoodsActivity.class);
        assertEquals("张三", AppRun.texts(deliver.findViewById(R.id.deliverGoods_userName)).get(0));
        deliver.findViewById(R.id.deliverGoods_button).performClick();
        // With no number entered, submit only toasts and the screen stays open.
        assertEquals("请填写快递单号", ShadowToast.getTextOfLatestToast());

        ((EditText) deliver.findViewById(R.id.deliverGoods_freight_number)).setText("SF2002");
        deliver.findViewById(R.id.deliverGoods_button).performClick();
        AppRun.waitFor(deliver::isFinishing);
        assertEquals("发货成功", ShadowToast.getTextOfLatestToast());
        // The detail screen updates after the deliver screen closes, so its button state is
        // awaited.
        AppRun.waitFor(() -> detail.findViewById(R.id.orderDetail_btn2).getVisibility() == View.INVISIBLE);
        assertEquals("SF2002", AppRun.texts(detail.findViewById(R.id.orderDetail_trackingNumber)).get(0));
    }
}
