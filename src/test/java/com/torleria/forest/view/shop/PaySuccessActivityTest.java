/*
 * Runs the payment success screen on its own under Robolectric, once with an orderId extra and
 * once without. With an id, a second button leads to that order's detail and closes this screen.
 * Without one, that button is hidden and the remaining button just closes the screen.
 */
package com.torleria.forest.view.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.torleria.forest.R;
import com.torleria.forest.view.order.OrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Pay success, as PayOrderActivity opens it with the order id: on to the order, or back. */
@RunWith(RobolectricTestRunner.class)
public class PaySuccessActivityTest {

    @Test
    public void opensTheOrderOrGoesBack() {
        // The second button starts OrderDetailActivity with the same orderId extra it was given,
        // and finishes this screen.
        PaySuccessActivity paid = Robolectric.buildActivity(PaySuccessActivity.class, new Intent().putExtra("orderId", "20210001")).setup().get();
        paid.findViewById(R.id.paySuccess_btn2).performClick();
        assertTrue(paid.isFinishing());
        Intent detail = shadowOf(paid).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("20210001", detail.getStringExtra("orderId"));

        // With no orderId the detail button is hidden, so the first button is the only way forward
        // and it just closes the screen.
        PaySuccessActivity noOrder = Robolectric.buildActivity(PaySuccessActivity.class).setup().get();
        assertEquals(View.GONE, noOrder.findViewById(R.id.paySuccess_btn2).getVisibility());
        noOrder.findViewById(R.id.paySuccess_btn1).performClick();
        assertTrue(noOrder.isFinishing());
    }
}
